package app.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gmin.app.reservations.ts.free.R;

/**
 * Sends the page of the HTML viewer to the system print service once the WebView has loaded it;
 * the ActHtmlViewerCL counterpart of app.backup2.HtmlPrintWebViewClient.
 */
public final class HtmlPrintClient extends WebViewClient {
    public final HtmlViewerClickListener clickListener;

    public HtmlPrintClient(HtmlViewerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The viewer serves as the Context for both the strings and the print service.
        Context ctx = this.clickListener.viewer;
        // The print job is named after the app and the viewer's title.
        String docName = ctx.getString(R.string.app_name) + "/" + this.clickListener.viewer.title;
        PrintManager printManager = (PrintManager) ctx.getSystemService(Context.PRINT_SERVICE);
        // Printing starts only after the load, so the adapter sees the whole page. Default
        // attributes leave paper and layout to the user.
        printManager.print(docName, view.createPrintDocumentAdapter(docName), new PrintAttributes.Builder().build());
    }
}
