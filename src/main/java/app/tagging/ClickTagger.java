package app.tagging;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.ip0;

/** Click tagging of the ads code merged into the app; only what BackgroundTask uses. */
public class ClickTagger {
    public WebView webView;
    public Context context;
    public ip0 clickSignals;
    /**
     * Each tagger starts with its own appender and pinger.
     */
    public SignalAppender signalAppender = new SignalAppender();
    public UrlPinger urlPinger = new UrlPinger();

    public static class SignalAppender {
        /**
         * Returns the URI unchanged, and context, view and activity are not used.
         */
        public Uri b(Uri uri, Context context, WebView view, Object activity) throws bf {
            return uri;
        }
    }

    /** Pings nothing: no network in the app's build. */
    public static class UrlPinger {
        /**
         * All arguments are ignored.
         */
        public void b(String url, Object a, Object b, Object c) {
        }
    }
}
