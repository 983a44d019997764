package widget;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class PopupListView {

    public PopupListView() {
    }

    /**
     * Always answers false, so a touch is never reported as consumed.
     */
    public boolean forwardTouchEvent(Object p0, int p1) {
        return false;
    }

    public void getLocationOnScreen(int[] p0) {
    }

    public boolean isShown() {
        return false;
    }
}
