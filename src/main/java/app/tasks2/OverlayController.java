package app.tasks2;

import android.app.Activity;

/** Overlay of the ads code merged into the app; only what BackgroundTask uses. */
public class OverlayController {
    /**
     * Null until assigned, so callers must set it before reading the activity.
     */
    public Activity activity;
}
