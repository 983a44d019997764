package json.bind;

/**
 * Internal of Gson, whose code is merged into this tree but lacks this class:
 * only the members that JsonElement uses.
 */
public class Adapters {
    /**
     * Starts null; nothing in this class assigns it.
     */
    public static json.bind.ElementAdapter elementAdapter;

    public Adapters() {
    }
}
