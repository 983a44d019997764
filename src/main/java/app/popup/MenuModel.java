package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that OpenPopupInfo uses.
 */
public class MenuModel {

    public MenuModel() {
    }
}
