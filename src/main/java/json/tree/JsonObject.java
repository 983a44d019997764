/*
 * JSON object whose members sit in a Gson LinkedTreeMap; equality and hash code are those of that
 * map, so objects with equal members are equal.
 */
package json.tree;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends JsonElement {

    public final LinkedTreeMap members;

    public JsonObject() {
        this.members = new LinkedTreeMap(false);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof JsonObject && ((JsonObject) o).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
