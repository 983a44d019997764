package json.bind;

/**
 * Internal of Gson, missing from this tree: only the members that JsonElement uses.
 */
public class ElementAdapter {

    public ElementAdapter() {
    }
}
