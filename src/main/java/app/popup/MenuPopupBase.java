package app.popup;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that PopupLayoutListener uses.
 */
public abstract class MenuPopupBase implements app.popup.ShowablePopup {

    public MenuPopupBase() {
    }

    /**
     * dismiss does nothing, getListView returns null, and isShowing returns false.
     */
    public void dismiss() {
    }

    public Object getListView() {
        return null;
    }

    public boolean isShowing() {
        return false;
    }
}
