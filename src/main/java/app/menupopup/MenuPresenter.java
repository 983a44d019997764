package app.menupopup;

import android.view.View;

import app.menubuilder.MenuModel;
import app.menubuilder.PopupHelper;

/** An overflow menu presenter of merged appcompat code; only what BackgroundTask uses. */
public class MenuPresenter {
    public MenuModel menu;
    public View menuView;
    public PopupHelper overflowPopup;
    public Object pendingOpen;
}
