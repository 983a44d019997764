package app.permission;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask uses.
 */
public class ResponseParser {

    public ResponseParser() {
    }

    /**
     * parse always returns null, whatever input it gets.
     */
    public static billing.ParsedResponse parse(Object p0, String p1) {
        return null;
    }
}
