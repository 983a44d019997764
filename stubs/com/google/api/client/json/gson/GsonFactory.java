// Stand-in for com.google.api.client.json.gson.GsonFactory (Google HTTP client; not served).
package com.google.api.client.json.gson;

import com.google.api.client.json.JsonFactory;

public class GsonFactory extends JsonFactory {
    /**
     * A new instance per call, unlike the real shared one.
     */
    public static GsonFactory getDefaultInstance() {
        return new GsonFactory();
    }
}
