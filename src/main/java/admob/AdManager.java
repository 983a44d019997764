// Stand-in for Google Mobile Ads: only the members that app.tasks3.DispatchTask calls.
package admob;

public class AdManager {
    public AdLoadRequest.Loader adLoader;

    /**
     * Always returns null, so callers get no context from it.
     */
    public android.content.Context getContext() {
        return null;
    }
}
