// Stand-in for com.google.api.client.json.JsonFactory (Google HTTP client; not served).
package com.google.api.client.json;

public abstract class JsonFactory {
}
