package json.stream;

/**
 * Internal of Gson, missing from this tree: only the members that AtomicAdapter uses.
 */
public class JsonInput {

    public JsonInput() {
    }

    public void beginArray() {
    }

    public void endArray() {
    }

    public boolean hasNext() {
        return false;
    }

    public Object nextDouble() {
        return null;
    }

    public void nextNull() {
    }

    public int peek() {
        return 0;
    }
}
