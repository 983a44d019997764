package results;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class QueryResult {
    public Object billingResult;
    public Object items;

    public QueryResult() {
    }

    public QueryResult(Object p0, Object p1) {
    }
}
