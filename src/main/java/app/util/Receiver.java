package app.util;

/** A consumer of one value (merged androidx.core code). */
public interface Receiver {
    /**
     * Takes any object, since nothing in the signature limits its type.
     */
    void accept(Object value);
}
