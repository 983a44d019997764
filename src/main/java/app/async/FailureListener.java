package app.async;

/** Called with the error of a failed AsyncResult (merged GMS Tasks code). */
public interface FailureListener {
    /**
     * Called only for a result that was not cancelled and has a non-null error.
     */
    void onFailure(Exception e);
}
