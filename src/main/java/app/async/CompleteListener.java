package app.async;

/** Called when an AsyncResult completes in any way (merged GMS Tasks code). */
public interface CompleteListener {
    /**
     * Receives the finished result itself; check canceled and getError to learn the outcome.
     */
    void onComplete(AsyncResult result);
}
