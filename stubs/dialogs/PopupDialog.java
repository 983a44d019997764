// Stand-in for dialogs.PopupDialog, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package dialogs;

public class PopupDialog {

    public PopupDialog() {
    }

    public PopupDialog(int p0, Object p1, Object p2) {
    }
}
