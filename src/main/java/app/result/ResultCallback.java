package app.result;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that ActivityResultLifecycleObserver uses.
 */
public class ResultCallback {

    public ResultCallback() {
    }

    public void onResult(Object p0) {
    }
}
