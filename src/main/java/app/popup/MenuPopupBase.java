package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that PopupLayoutListener uses.
 */
public abstract class MenuPopupBase implements app.popup.ShowablePopup {

    public MenuPopupBase() {
    }

    public void dismiss() {
    }

    public Object getListView() {
        return null;
    }

    public boolean isShowing() {
        return false;
    }
}
