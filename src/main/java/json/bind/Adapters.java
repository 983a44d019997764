package json.bind;

/**
 * Internal of Gson, missing from this tree: only the members that JsonElement uses.
 */
public class Adapters {
    public static json.bind.ElementAdapter elementAdapter;

    public Adapters() {
    }
}
