package json.stream;

/**
 * Internal of Gson, whose code is merged into this tree but lacks this class:
 * only the members that AtomicAdapter uses.
 */
public class JsonOutput {
    /**
     * Defaults to false; no method here reads it.
     */
    public boolean lenient;

    public JsonOutput() {
    }

    public JsonOutput(Object p0) {
    }

    public void beginArray() {
    }

    public void endArray() {
    }

    public void nullValue() {
    }

    /**
     * Every write method here discards its argument and outputs nothing.
     */
    public void writeDouble(double p0) {
    }

    public void writeNumber(Object p0) {
    }
}
