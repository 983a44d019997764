// Stand-in for com.google.api.services.drive.model.FileList (Google Drive API; not served).
package com.google.api.services.drive.model;

import java.util.ArrayList;
import java.util.List;

public class FileList {
    private List<File> files = new ArrayList<File>();

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }
}
