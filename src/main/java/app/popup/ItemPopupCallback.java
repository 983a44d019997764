package app.popup;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class ItemPopupCallback extends widget.ActionPopupCallback {

    /**
     * Adds nothing to ActionPopupCallback.
     */
    public ItemPopupCallback() {
    }
}
