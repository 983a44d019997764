/*
 * Web view client whose behaviour on page completion depends on a mode. Mode 0 clears the shared
 * ActHtmlViewerCL.pageLoading flag when a page finishes; no other mode changes any state there.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.ActHtmlViewer;

public final class HtmlPageClient extends WebViewClient {
    public final int mode;

    public HtmlPageClient(int i) {
        mode = i;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        switch (mode) {
            case 0:
                ActHtmlViewerCL.pageLoading = false;
                return;
            default:
                int i = ActHtmlViewer.defaultMode;
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
