/*
 * Keeps shown menu popups in step with layout passes of the view tree. Mode 0 treats the target as
 * a CascadingPopup and calls show() on every window in its showingMenus list, while any other mode
 * treats it as a SinglePopup with one popupWindow. In both cases nothing happens unless the popup
 * is showing and not modal. If the anchor view it was shown from is null or no longer shown, the
 * popup is dismissed instead.
 */
package app.popup;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import widget.PopupListWindow;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MenuPopupBase target;
    public final int mode;

    public PopupLayoutListener(MenuPopupBase target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        // The mode must match the target's real class, or the cast in that branch throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                CascadingPopup cascading = (CascadingPopup)this.target;
                ArrayList list = cascading.showingMenus;
                // Only the first entry's modal flag is checked, and it decides for the whole
                // cascade; an empty list does nothing.
                if (cascading.isShowing() && list.size() > 0 && ((OpenPopupInfo)list.get(0)).popup.modal == false) {
                    View anchorView = cascading.shownAnchorView;
                    if (anchorView == null || anchorView.isShown() == false) {
                        cascading.dismiss();
                        return;
                    }

                    int count = list.size();

                    for(int index = 0; index < count; ++index) {
                        Object item = list.get(index);
                        PopupListWindow menuWindow = ((OpenPopupInfo)item).popup;
                        menuWindow.show();
                    }
                }

                return;
            default:
                SinglePopup single = (SinglePopup)this.target;

                PopupListWindow popupWindow = single.popupWindow;
                if (single.isShowing() && popupWindow.modal == false) {
                    View anchorView = single.shownAnchorView;
                    if (anchorView == null || anchorView.isShown() == false) {
                        single.dismiss();
                        return;
                    }

                    popupWindow.show();
                }
        }
    }
}
