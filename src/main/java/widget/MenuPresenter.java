package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class MenuPresenter {
    public app.popup.PopupHelper actionButtonPopup;
    public app.popup.PopupHelper overflowPopup;
    public Object postedOpenRunnable;

    public MenuPresenter() {
    }

    public void hideOverflowMenu() {
    }

    public void showOverflowMenu() {
    }
}
