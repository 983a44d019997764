/*
 * JSON null value: any two JsonNull objects are equal and share a hash code taken from the class.
 */
package json.tree;

public final class JsonNull extends JsonElement {

    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public boolean equals(Object object) {
        return this == object || object instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
