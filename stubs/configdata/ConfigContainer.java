// Stand-in for Firebase Remote Config's ConfigContainer (configdata.ConfigContainer; not served).
package configdata;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject values;

    public ConfigContainer(JSONObject values) {
        this.values = values;
    }
}
