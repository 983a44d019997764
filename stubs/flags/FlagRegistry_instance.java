package flags;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class FlagRegistry_instance {
    public FlagRegistry_instance_store store;

    public FlagRegistry_instance() {
    }
}
