package app.popup;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that OpenPopupInfo uses.
 */
public class MenuModel {

    /**
     * Has no fields or methods and only serves as a type.
     */
    public MenuModel() {
    }
}
