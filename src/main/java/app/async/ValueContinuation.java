package app.async;

/** Maps a successful value to the next AsyncResult (merged GMS Tasks code). */
public interface ValueContinuation {
    /**
     * May throw; the caller decides how a thrown exception becomes a failure.
     */
    AsyncResult then(Object value) throws Exception;
}
