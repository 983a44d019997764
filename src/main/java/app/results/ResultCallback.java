package app.results;

/** Result callback of a call of the merged Play Billing code. */
public interface ResultCallback {
    /**
     * Receives the untyped result of one call.
     */
    void onResult(Object result);
}
