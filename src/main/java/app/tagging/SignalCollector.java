package app.tagging;

import com.google.android.gms.internal.ads.qp0;

/** Signal collector of the ads code merged into the app; only what BackgroundTask uses. */
public class SignalCollector {
    /**
     * Each collector starts with its own responseQueue instance.
     */
    public qp0 responseQueue = new qp0();
}
