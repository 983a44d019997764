// Stand-in for Google Mobile Ads: only the members that app.tasks3.DispatchTask calls.
package admob;

public class AdRequest {
    /**
     * Untyped, so callers must cast it to what they expect.
     */
    public Object requestData;
}
