package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that OpenPopupInfo uses.
 */
public class PopupListWindow {
    public boolean modal;

    public PopupListWindow() {
    }

    public void show() {
    }
}
