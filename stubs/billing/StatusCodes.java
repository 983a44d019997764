package billing;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class StatusCodes {
    public static Object ERROR;
    public static Object NOT_SUPPORTED;
    public static Object OK;
    public static Object SERVICE_DISCONNECTED;

    public StatusCodes() {
    }
}
