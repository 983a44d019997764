package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class PopupListView {

    public PopupListView() {
    }

    public boolean forwardTouchEvent(Object p0, int p1) {
        return false;
    }

    public void getLocationOnScreen(int[] p0) {
    }

    public boolean isShown() {
        return false;
    }
}
