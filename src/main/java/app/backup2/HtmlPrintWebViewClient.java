/*
 * Sends an HTML file to the system print service once a WebView has finished loading it.
 */
package app.backup2;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gmin.app.reservations.ts.free.ActHtmlViewer;
import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.util.ArrayList;

public final class HtmlPrintWebViewClient extends WebViewClient
	{
		public final File file;
		public final HtmlViewerClickListener clickListener;
		public HtmlPrintWebViewClient(HtmlViewerClickListener clickListener, File file) {
			this.clickListener = clickListener;
			this.file = file;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load every URL itself rather than handing it off.
			return false;
		}

		@Override
		public final void onPageFinished(WebView view, String url)
		{
			final Context ctx = this.clickListener.viewer;
			final File file = this.file;

			// The job name is the app name, a slash and the file's name; for example, a file
			// /x/report.html yields the app name followed by "/report.html".
			final String docName = ctx.getString(R.string.app_name) + "/" + file.getName();
			final int orientation = ActHtmlViewer.defaultMode;
			ArrayList<PrintJob> allJobs = new ArrayList<PrintJob>();
			PrintManager printManager = (PrintManager) ctx.getSystemService(Context.PRINT_SERVICE);
			PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();
			// The print adapter comes from the loaded WebView, and the job uses default print
			// attributes.
			PrintJob printJob = printManager.print(docName, printAdapter, new PrintAttributes.Builder().build());
			allJobs.add(printJob);
		}
	}
