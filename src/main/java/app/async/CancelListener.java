package app.async;

/** Called when an AsyncResult is cancelled (merged GMS Tasks code). */
public interface CancelListener {
    /**
     * Called only when the result was cancelled, never on success or failure.
     */
    void onCanceled();
}
