package json.bind;

/**
 * Internal of Gson, missing from this tree: only the members that JsonElement uses.
 */
public class ElementWriter {

    public ElementWriter() {
    }

    public static void write(Object p0, Object p1) {
    }
}
