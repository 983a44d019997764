// Stand-in for shared.ContextLoader, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package shared;

public class ContextLoader {

    public ContextLoader() {
    }

    public <T> T load(Object p0) {
        return null;
    }
}
