package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class ActionPopupCallback {
    public widget.MenuPresenter presenter;

    public ActionPopupCallback() {
    }
}
