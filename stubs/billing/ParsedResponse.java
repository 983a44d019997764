// Stand-in for billing.ParsedResponse, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package billing;

public class ParsedResponse {
    public Object responseCode;
    public Object result;

    public ParsedResponse() {
    }
}
