package app.adconfig;

import com.google.android.gms.internal.ads.uk;

/** Flags of the ads code merged into the app; only what BackgroundTask reads. All flags are off. */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final Flags flags = new Flags();

    public static class Flags {
        /**
         * Starts false and nothing in this class sets it.
         */
        public boolean resetAppSettings;

        /**
         * Returns FALSE for every flag, whatever is passed, null included.
         */
        public Object get(uk flag) {
            return Boolean.FALSE;
        }
    }
}
