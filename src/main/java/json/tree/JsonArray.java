/*
 * A JSON array held as an ordered list of elements. Equality and hash code come from that list, so
 * two arrays match only when they have equal elements in the same order, and iteration runs over
 * the list directly.
 */
package json.tree;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable {

    public final ArrayList elements;

    public JsonArray() {
        this.elements = new ArrayList();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof JsonArray && ((JsonArray) o).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public Iterator iterator() {
        return elements.iterator();
    }
}
