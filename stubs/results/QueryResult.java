// Stand-in for results.QueryResult, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package results;

public class QueryResult {
    public Object billingResult;
    public Object items;

    public QueryResult() {
    }

    public QueryResult(Object p0, Object p1) {
    }
}
