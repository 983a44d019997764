package gmin.app.lib.modcsappcommon;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.backup2.AppUtils;
import app.permission.UiHelper;
import app.tasks.SwitchRunnable;
import app.ui.HtmlViewerClickListener;

import gmin.app.reservations.ts.free.R;

/**
 * HTML viewer of the common library: shows the page named by the "fp" extra (a file path or a
 * URI), shares it and prints it. The title comes from the "tl" extra, else from the file name.
 */
public class ActHtmlViewerCL extends AppCompatActivity {

	/** True while the WebView loads the page; HtmlPageClient clears it when the page is finished. */
	public static volatile boolean pageLoading = false;

	/**
	 * Set by a report export that waits for the viewer; cleared under the class lock once the
	 * viewer has handed the page to its WebView.
	 */
	public static boolean reportInProgress = false;

	public String title = "";

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The insets are applied again because a configuration change can alter them.
		UiHelper.setupWindowInsets(this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.html_viewer_act);
		UiHelper.setupWindowInsets(this);

		Intent startingIntent = getIntent();
		// Without fp, the buttons get no listeners and onStart schedules nothing.
		if (!startingIntent.hasExtra("fp")) {
			return;
		}
		String fp = startingIntent.getStringExtra("fp");
		if (startingIntent.hasExtra("tl")) {
			// The title takes the extra's value even when that value is null.
			title = startingIntent.getStringExtra("tl");
		} else if (fp != null) {
			// A path without '/' keeps the whole string, since lastIndexOf gives -1 and the
			// substring starts at 0.
			title = fp.substring(fp.lastIndexOf('/') + 1);
		}

		findViewById(R.id.cancel_btn).setOnClickListener(new HtmlViewerClickListener(this, 0));
		findViewById(R.id.share_btn).setOnClickListener(new HtmlViewerClickListener(this, 1));
		findViewById(R.id.prt_btn).setOnClickListener(new HtmlViewerClickListener(this, 2));
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The WebView setup runs in the default branch of SwitchRunnable, after the first layout
		// pass.
		if (getIntent().hasExtra("fp"))
			new Handler().postDelayed(new SwitchRunnable(-1, this), 250);
	}

	/** The page address: a URI as given, a plain path as a file URL. */
	public static String pageUrl(ActHtmlViewerCL act) {
		String fp = act.getIntent().getStringExtra("fp");
		if (fp == null)
			return null;
		// Any value starting with "http" passes, so https does too.
		if (fp.startsWith("file:") || fp.startsWith("content:") || fp.startsWith("http"))
			return fp;
		return "file:///" + new File(fp).getPath();
	}

	/** Shows the page in the screen's WebView. */
	public static void showPage(ActHtmlViewerCL act, WebView wv) {
		String url = pageUrl(act);
		synchronized (ActHtmlViewerCL.class) {
			// Cleared before the null check, so a waiting export is released even when there is no
			// page.
			reportInProgress = false;
		}
		if (url == null)
			return;
		// Set before loadUrl, so the page client's finish callback can only clear it afterwards.
		pageLoading = true;
		try {
			wv.loadUrl(url);
		} catch (Exception e) {
			// A load that throws leaves nothing loading, so nothing waits on the flag.
			pageLoading = false;
		}
	}

	/** Loads the page into another WebView, the one that prints it. */
	public static void loadInWebView(ActHtmlViewerCL act, WebView wv) {
		String url = pageUrl(act);
		if (url == null) {
			// With no page the viewer closes instead of printing.
			act.finish();
			return;
		}
		wv.loadUrl(url);
	}
}
