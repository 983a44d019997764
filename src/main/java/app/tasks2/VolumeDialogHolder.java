package app.tasks2;

/**
 * Internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory), whose code is merged into this tree but lacks this class:
 * only the members that ComponentFactory uses.
 */
public class VolumeDialogHolder {
    public Object C;
    public ads.AdConfig adConfig;
    public VolumeDialogHolder_clientInfo clientInfo;
    /**
     * Static slot shared by all callers, null until assigned and not synchronized.
     */
    public static app.tasks2.VolumeDialogHolder instance;

    public VolumeDialogHolder() {
    }

    public static void checkNumber(Object p0) {
    }
}
