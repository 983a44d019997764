package shared;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask uses.
 */
public class ContextLoader {

    public ContextLoader() {
    }

    public <T> T load(Object p0) {
        return null;
    }
}
