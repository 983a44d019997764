package flags;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class FlagRegistry {
    public static FlagRegistry_instance instance;

    public FlagRegistry() {
    }
}
