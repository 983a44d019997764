// Stand-in for flags.FlagRegistry, an internal of the Google Mobile Ads SDK (not served): only the members that
// BackgroundTask uses; it does nothing beyond holding what it is given.
package flags;

public class FlagRegistry {
    public static FlagRegistry_instance instance;

    public FlagRegistry() {
    }
}
