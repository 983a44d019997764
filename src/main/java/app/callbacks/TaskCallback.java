package app.callbacks;

/** A callback holder of merged library code: value is the wrapped callback. */
public class TaskCallback {
    /**
     * Null until set; declared as Object, so any callback fits.
     */
    public Object value;
}
