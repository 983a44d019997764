package json.bind;

/**
 * Internal of Gson, whose code is merged into this tree but lacks this class:
 * only the members that JsonElement uses.
 */
public class ElementWriter {

    public ElementWriter() {
    }

    /**
     * Writes nothing and never throws, though IOException is declared.
     */
    public static void write(Object p0, Object p1) throws java.io.IOException {
    }
}
