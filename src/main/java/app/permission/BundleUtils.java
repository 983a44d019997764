package app.permission;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that ActivityResultLifecycleObserver uses.
 */
public class BundleUtils {

    public BundleUtils() {
    }

    public static Object getParcelable(Object p0, String p1) {
        return null;
    }
}
