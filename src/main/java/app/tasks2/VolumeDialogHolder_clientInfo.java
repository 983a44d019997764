package app.tasks2;

/**
 * Internal of Play services (Mobile Ads, UMP consent, Firebase Messaging), missing from this tree: only the members that ComponentFactory uses.
 */
public class VolumeDialogHolder_clientInfo {
    public String name;

    public VolumeDialogHolder_clientInfo() {
    }
}
