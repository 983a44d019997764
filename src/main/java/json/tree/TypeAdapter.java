package json.tree;

import json.stream.JsonInput;
import json.stream.JsonOutput;

/**
 * Converts between one Java object and one JSON value. Subclasses implement both directions.
 */
public abstract class TypeAdapter {

    // Writes one JSON value (an array, object, string, or number, true, false, null)
    // for value to out.
    public abstract void write(JsonOutput out, Object value);

    // Reads one JSON value (an array, object, string, number, true, false or null)
    // and converts it to a Java object. Returns the converted object.
    public abstract Object read(JsonInput in);
}
