package app.activity;

/**
 * Internal of androidx.activity (result API), whose code is merged into this tree but lacks this class:
 * only the members that ActivityResultLifecycleObserver uses.
 */
public class ActivityResultRegistry {
    /**
     * All fields start null; the constructor creates none of them.
     */
    public java.util.Map callbacks;
    public java.util.LinkedHashMap keyToCode;
    public java.util.ArrayList launchedKeys;
    public java.util.LinkedHashMap pendingResults;
    public android.os.Bundle savedState;

    public ActivityResultRegistry() {
    }

    public void launch(int p0, Object p1, Object p2) {
    }

    public void unregister(String p0) {
    }
}
