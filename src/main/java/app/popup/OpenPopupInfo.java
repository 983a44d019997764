/*
 * Immutable holder that ties an open PopupListWindow to its owning MenuModel and an int position;
 * PopupLayoutListener reads these from a cascade's showingMenus list.
 */
package app.popup;

import widget.PopupListWindow;

public final class OpenPopupInfo {

    public final PopupListWindow popup;
    public final MenuModel owner;
    public final int position;

    public OpenPopupInfo(PopupListWindow popup, MenuModel owner, int position) {
        this.popup = popup;
        this.owner = owner;
        this.position = position;
    }
}
