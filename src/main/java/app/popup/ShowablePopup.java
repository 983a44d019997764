package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public interface ShowablePopup {

    void dismiss();

    Object getListView();

    boolean isShowing();
}
