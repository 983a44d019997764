package json.tree;

import json.bind.Adapters;
import json.bind.ElementAdapter;
import json.bind.ElementWriter;
import json.stream.JsonOutput;

import java.io.IOException;
import java.io.StringWriter;

// A class representing an element of Json. It could either be a JsonObject, a JsonArray,
// a JsonPrimitive or a JsonNull.
public abstract class JsonElement {

    // provides the JSON text of this element.
    @Override
    public final String toString() {

        try {
            StringWriter stringWriter = new StringWriter();
            JsonOutput jsonWriter = new JsonOutput(stringWriter);
            // The element is written leniently.
            jsonWriter.lenient = true;
            // Loads the shared element adapter before writing.
            ElementAdapter adapter = Adapters.elementAdapter;
            ElementWriter.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // A StringWriter does no real I/O, so any IOException is treated as impossible and
            // rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
