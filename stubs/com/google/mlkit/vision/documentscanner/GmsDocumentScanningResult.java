// Stand-in for com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult (ML Kit; not
// served): the scanned file is the result intent's data Uri (see GmsDocumentScanner).
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
    private final Uri uri;

    private GmsDocumentScanningResult(Uri uri) {
        this.uri = uri;
    }

    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        return data == null || data.getData() == null ? null : new GmsDocumentScanningResult(data.getData());
    }

    public Pdf getPdf() {
        return uri != null && uri.toString().toLowerCase().endsWith(".pdf") ? new Pdf(uri) : null;
    }

    public List<Page> getPages() {
        List<Page> pages = new ArrayList<Page>();
        if (uri != null && getPdf() == null) {
            pages.add(new Page(uri));
        }
        return pages;
    }

    public static class Pdf {
        private final Uri uri;

        Pdf(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return 1;
        }
    }

    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
