package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that PopupLayoutListener uses.
 */
public class CascadingPopup extends app.popup.MenuPopupBase {
    public java.util.ArrayList showingMenus;
    public android.view.View shownAnchorView;

    public CascadingPopup() {
    }

    public void dismiss() {
    }

    public boolean isShowing() {
        return false;
    }
}
