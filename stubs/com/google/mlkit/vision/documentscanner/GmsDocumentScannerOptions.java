// Stand-in for com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions (ML Kit; not served).
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int SCANNER_MODE_FULL = 1;
    public static final int SCANNER_MODE_BASE_WITH_FILTER = 2;
    public static final int SCANNER_MODE_BASE = 3;
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    final int scannerMode;
    final int[] resultFormats;
    final boolean galleryImportAllowed;
    final int pageLimit;

    GmsDocumentScannerOptions(Builder b) {
        scannerMode = b.scannerMode;
        resultFormats = b.resultFormats;
        galleryImportAllowed = b.galleryImportAllowed;
        pageLimit = b.pageLimit;
    }

    public static class Builder {
        int scannerMode = SCANNER_MODE_FULL;
        int[] resultFormats = {RESULT_FORMAT_JPEG};
        boolean galleryImportAllowed;
        int pageLimit;

        public Builder setScannerMode(int mode) {
            scannerMode = mode;
            return this;
        }

        public Builder setResultFormats(int format, int... more) {
            resultFormats = new int[more.length + 1];
            resultFormats[0] = format;
            System.arraycopy(more, 0, resultFormats, 1, more.length);
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int limit) {
            pageLimit = limit;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
