package app.async;

/** The completing side of an AsyncResult (merged GMS Tasks code). */
public class ResultSource {
    public final AsyncResult result = new AsyncResult();

    /**
     * Only the first setValue or setError takes effect; result ignores later ones.
     */
    public void setValue(Object value) {
        result.setValue(value);
    }

    public void setError(Exception e) {
        result.setError(e);
    }
}
