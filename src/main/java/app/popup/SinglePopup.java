package app.popup;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that PopupLayoutListener uses.
 */
public class SinglePopup extends app.popup.MenuPopupBase {
    public widget.PopupListWindow popupWindow;
    public android.view.View shownAnchorView;

    /**
     * dismiss does nothing, isShowing is always false, and both fields start as null.
     */
    public SinglePopup() {
    }

    public void dismiss() {
    }

    public boolean isShowing() {
        return false;
    }
}
