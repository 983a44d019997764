package app.async;

/** Called with the value of a successful AsyncResult (merged GMS Tasks code). */
public interface SuccessListener {
    /**
     * value may be null when the result was completed with null.
     */
    void onSuccess(Object value);
}
