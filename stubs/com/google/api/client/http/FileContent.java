// Stand-in for com.google.api.client.http.FileContent (Google HTTP client; not served): the local
// file whose bytes an upload sends.
package com.google.api.client.http;

import java.io.File;

public class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}
