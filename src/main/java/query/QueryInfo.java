package query;

/**
 * Ads-library query values merged into the app, read by TodoTaskRunner to build a URL.
 */
public class QueryInfo {
    /**
     * All four values are untyped and start null, so readers must cast them.
     */
    public Object query;
    public Object pubId;
    public Object appVersion;
    public Object params;
}
