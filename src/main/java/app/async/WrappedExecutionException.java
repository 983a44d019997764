package app.async;

/** A failure thrown by a continuation that wraps its cause (merged GMS Tasks code). */
public class WrappedExecutionException extends RuntimeException {
    /**
     * Unchecked, so getValue can throw it without a throws clause; the original error is its
     * cause.
     */
    public WrappedExecutionException(Throwable cause) {
        super(cause);
    }
}
