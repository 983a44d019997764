package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class ItemPopupCallback extends widget.ActionPopupCallback {

    public ItemPopupCallback() {
    }
}
