/*
 * Handles the buttons of an ActHtmlViewerCL screen according to a mode. Mode 0 closes the viewer
 * with result code 0, and mode 1 shares the HTML file named by the launching intent's fp extra
 * through a chooser. Other modes build a new WebView with an HtmlPrintClient and load the viewer's
 * content into it.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;

public final class HtmlViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final ActHtmlViewerCL viewer;

    public HtmlViewerClickListener(ActHtmlViewerCL act_htmlviewercl, int i) {
        mode = i;
        viewer = act_htmlviewercl;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Result 0 equals Activity.RESULT_CANCELED.
                viewer.setResult(0);
                viewer.finish();
                return;
            case 1:
                Intent intent = new Intent("android.intent.action.SEND");
                // The launching intent must carry the file path under the fp extra.
                Uri uri = Uri.parse(viewer.getIntent().getStringExtra("fp"));
                intent.setDataAndType(uri, "text/html");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // grant read access to the shared URI
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewer.startActivity(Intent.createChooser(intent, viewer.getResources().getText(R.string.text_Send)));
                return;
            default:
                // The WebView is built on the application context rather than the activity;
                // JavaScript, wide viewport and overview mode let the page lay out at full width.
                WebView webView = new WebView(viewer.getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSaveFormData(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                // HtmlPrintClient receives this listener, which gives it access to the viewer.
                webView.setWebViewClient(new HtmlPrintClient(this));
                ActHtmlViewerCL.loadInWebView(viewer, webView);
                return;
        }
    }
}
