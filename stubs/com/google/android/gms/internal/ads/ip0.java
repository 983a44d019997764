// Stand-in for com.google.android.gms.internal.ads.ip0, the click-signals helper of the Google Mobile Ads SDK (not served). Only what BackgroundTask uses; it adds nothing.
package com.google.android.gms.internal.ads;

public class ip0 {
    public android.net.Uri a(android.net.Uri uri, android.content.Context context, android.webkit.WebView view, Object activity) throws bf {
        return uri;
    }
}
