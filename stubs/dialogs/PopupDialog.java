// Stand-in for dialogs.PopupDialog, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package dialogs;

public class PopupDialog {

    public PopupDialog() {
    }

    public PopupDialog(int p0, Object p1, Object p2) {
    }
}
