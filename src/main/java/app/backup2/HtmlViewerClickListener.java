/*
 * Handles the HTML viewer's buttons, chosen by action. 0 cancels and finishes the viewer. 1 shares
 * the file named by the intent extra "fp" as text/html. Any other value loads that file into a new
 * WebView whose client prints it once loading ends.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import gmin.app.reservations.ts.free.ActHtmlViewer;
import gmin.app.reservations.ts.free.R;

import java.io.File;

public final class HtmlViewerClickListener implements View.OnClickListener
	{
		public final ActHtmlViewer viewer;
		public final int action;

		public HtmlViewerClickListener(ActHtmlViewer viewer, int action)
		{
			this.action = action;
			this.viewer = viewer;
		}

		@Override
		public final void onClick(View v)
		{
			switch (action)
			{
				case 0:
					Activity host = viewer;
					host.setResult(Activity.RESULT_CANCELED);
					host.finish();
					break;

				case 1:
					Intent intent = new Intent(Intent.ACTION_SEND);
					host = viewer;
					File file = new File(host.getIntent().getStringExtra("fp"));
					// The content URI comes from a FileProvider whose authority is the package
					// name plus ".provider"; the read-URI grant lets the chosen app open it.
					final Uri contentUri = androidx.core.content.FileProvider.getUriForFile(
						host.getApplicationContext(), host.getApplicationContext().getPackageName() + ".provider", file);
					intent.setDataAndType(contentUri, "text/html");
					intent.putExtra(Intent.EXTRA_STREAM, contentUri);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					host.startActivity(Intent.createChooser(intent, host.getResources().getText(R.string.text_Send)));
					break;

				default:
					host = viewer;
					file = new File(host.getIntent().getStringExtra("fp"));
					// A missing or unreadable file finishes the viewer instead of loading it.
					if (!file.exists() || !file.canRead())
					{
						host.finish();
						return;
					}
					WebView webview = new WebView(host.getApplicationContext());
					webview.getSettings().setJavaScriptEnabled(true);
					webview.getSettings().setSaveFormData(true);
					webview.getSettings().setLoadWithOverviewMode(true);
					webview.getSettings().setUseWideViewPort(true);
					webview.setWebViewClient(new HtmlPrintWebViewClient(this, file));
					webview.loadUrl("file:///" + file.getPath());
			}
		}
	}
