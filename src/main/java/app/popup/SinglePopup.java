package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that PopupLayoutListener uses.
 */
public class SinglePopup extends app.popup.MenuPopupBase {
    public widget.PopupListWindow popupWindow;
    public android.view.View shownAnchorView;

    public SinglePopup() {
    }

    public void dismiss() {
    }

    public boolean isShowing() {
        return false;
    }
}
