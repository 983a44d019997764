package app.async;

/**
 * A listener registration of the merged GMS Tasks code: primary is the lock or the continuation,
 * secondary the listener or the result, as BackgroundTask's kinds 6 to 9 read them.
 */
public class CallbackHolder implements SuccessListener, FailureListener, CancelListener {
    /**
     * secondary must hold an AsyncResult whenever a callback fires, or the cast throws
     * ClassCastException.
     */
    public Object primary;
    public Object secondary;

    @Override
    public void onSuccess(Object value) {
        ((AsyncResult) secondary).setValue(value);
    }

    @Override
    public void onFailure(Exception e) {
        ((AsyncResult) secondary).setError(e);
    }

    @Override
    public void onCanceled() {
        ((AsyncResult) secondary).markCanceled();
    }
}
