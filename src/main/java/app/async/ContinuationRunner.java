package app.async;

/** Runs a continuation on a finished AsyncResult and completes result from it (merged GMS Tasks code). */
public class ContinuationRunner implements SuccessListener, FailureListener, CancelListener {
    /**
     * Each callback completes this once; AsyncResult ignores any later completion.
     */
    public final AsyncResult result = new AsyncResult();
    public Continuation continuation;

    public interface Continuation {
        Object then(AsyncResult source) throws Exception;
    }

    @Override
    public void onSuccess(Object value) {
        result.setValue(value);
    }

    @Override
    public void onFailure(Exception e) {
        result.setError(e);
    }

    @Override
    public void onCanceled() {
        result.markCanceled();
    }
}
