package widget;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class ActionPopupCallback {
    /**
     * Starts null; nothing in this class assigns it.
     */
    public widget.MenuPresenter presenter;

    public ActionPopupCallback() {
    }
}
