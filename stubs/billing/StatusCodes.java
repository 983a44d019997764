// Stand-in for billing.StatusCodes, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package billing;

public class StatusCodes {
    public static Object ERROR;
    public static Object NOT_SUPPORTED;
    public static Object OK;
    public static Object SERVICE_DISCONNECTED;

    public StatusCodes() {
    }
}
