package json.stream;

/**
 * Internal of Gson, whose code is merged into this tree but lacks this class:
 * only the members that AtomicAdapter uses.
 */
public class JsonInput {

    public JsonInput() {
    }

    public void beginArray() {
    }

    public void endArray() {
    }

    /**
     * Always false, so a loop on hasNext() never runs its body.
     */
    public boolean hasNext() {
        return false;
    }

    public Object nextDouble() {
        return null;
    }

    public void nextNull() {
    }

    /**
     * Always 0, whatever was read before.
     */
    public int peek() {
        return 0;
    }
}
