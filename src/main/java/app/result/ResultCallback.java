package app.result;

/**
 * Internal of androidx.activity (result API), whose code is merged into this tree but lacks this class:
 * only the members that ActivityResultLifecycleObserver uses.
 */
public class ResultCallback {

    public ResultCallback() {
    }

    /**
     * onResult does nothing with the result it receives.
     */
    public void onResult(Object p0) {
    }
}
