package app.tasks2;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class VolumeDialogHolder {
    public Object C;
    public ads.AdConfig adConfig;
    public VolumeDialogHolder_clientInfo clientInfo;
    public static app.tasks2.VolumeDialogHolder instance;

    public VolumeDialogHolder() {
    }

    public static void checkNumber(Object p0) {
    }
}
