package app.permission;

/**
 * Internal of androidx.activity (result API), whose code is merged into this tree but lacks this class:
 * only the members that ActivityResultLifecycleObserver uses.
 */
public class BundleUtils {

    public BundleUtils() {
    }

    public static Object getParcelable(Object p0, String p1) {
        return null;
    }
}
