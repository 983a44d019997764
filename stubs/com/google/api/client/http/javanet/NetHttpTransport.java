// Stand-in for com.google.api.client.http.javanet.NetHttpTransport (Google HTTP client; not served).
package com.google.api.client.http.javanet;

import com.google.api.client.http.HttpTransport;

public class NetHttpTransport extends HttpTransport {
}
