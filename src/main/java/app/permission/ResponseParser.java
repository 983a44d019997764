package app.permission;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ResponseParser {

    public ResponseParser() {
    }

    public static billing.ParsedResponse parse(Object p0, String p1) {
        return null;
    }
}
