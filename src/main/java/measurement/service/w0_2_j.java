package measurement.service;

import java.util.HashMap;
import java.util.Map;

/**
 * measurement.service.w0_2_j: stands in for the per-app cache of loaded EES engines in the config store of
 * Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class w0_2_j {
    private final Map<String, Object> entries = new HashMap<>();

    public w0_2_j() {
    }

    /**
     * Returns null for an appId with no entry, and nothing in this class adds entries.
     */
    public Object g(String appId) {
        return entries.get(appId);
    }
}
