// Stand-in for Google Mobile Ads: only the members that app.tasks3.DispatchTask calls.
package admob;

public class AdLoadRequest {
    public Loader loader;
    public android.content.Context context;

    /** The ad loader interface. */
    public interface Loader {
        /**
         * loadAd declares RemoteException, so callers must catch it; load declares nothing.
         */
        void loadAd(Object request) throws android.os.RemoteException;

        void load(Object requestData);
    }
}
