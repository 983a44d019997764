// Stand-in for flags.FlagRegistry_instance_store, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package flags;

public class FlagRegistry_instance_store {

    public FlagRegistry_instance_store() {
    }

    public Object get(Object p0) {
        return null;
    }
}
