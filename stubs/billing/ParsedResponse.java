package billing;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ParsedResponse {
    public Object responseCode;
    public Object result;

    public ParsedResponse() {
    }
}
