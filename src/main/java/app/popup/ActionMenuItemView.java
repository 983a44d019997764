package app.popup;

import android.content.Context;

/**
 * AppCompat's action menu item view as the merged popup code uses it: the real view, with the
 * popup callback, item invoker and item data that the real class keeps package-private.
 */
public class ActionMenuItemView extends androidx.appcompat.view.menu.ActionMenuItemView {
    /**
     * Public fields that the popup code sets. All three start as null.
     */
    public ItemPopupCallback mPopupCallback;
    public MenuItemInvoker mItemInvoker;
    public Object mItemData;

    public ActionMenuItemView(Context context) {
        super(context);
    }
}
