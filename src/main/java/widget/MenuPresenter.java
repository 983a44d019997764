package widget;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class MenuPresenter {
    public app.popup.PopupHelper actionButtonPopup;
    public app.popup.PopupHelper overflowPopup;
    /**
     * All three fields start null, so check each one before use.
     */
    public Object postedOpenRunnable;

    public MenuPresenter() {
    }

    public void hideOverflowMenu() {
    }

    public void showOverflowMenu() {
    }
}
