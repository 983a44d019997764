// Stand-in for com.google.api.client.http.HttpTransport (Google HTTP client; not served). The Drive
// stand-in never goes on the network, so a transport carries nothing.
package com.google.api.client.http;

public abstract class HttpTransport {
}
