package ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.backup.PopupClickListener;
import app.backup2.AppUtils;
import app.backup2.PopupDialog;

import gmin.app.reservations.ts.free.R;

/**
 * The options menu of the to-do list (layout todo_menu_dlg): each item closes the menu and sends
 * its view id as arg1 to the screen's callback.
 */
public final class AdManager {

    public void show(Activity activity, Handler.Callback callback) {
        PopupDialog popup = new PopupDialog(16, false);
        popup.inflate(activity, R.layout.todo_menu_dlg);
        ViewGroup content = (ViewGroup) popup.contentView;
        PopupWindow window = (PopupWindow) popup.popupWindow;
        // Only children with an id get a listener, because the id is what reaches the callback as
        // arg1. Children without an id stay inert.
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            if (item.getId() != View.NO_ID)
                item.setOnClickListener(new PopupClickListener(window, callback, 1));
        }
        // Anchors on the menu button when the screen has one, and otherwise on the window's decor
        // view, so the popup always has an anchor.
        View anchor = activity.findViewById(R.id.menu_btn);
        if (anchor == null)
            anchor = activity.getWindow().getDecorView();
        popup.show(activity, anchor, AppUtils.getThemeIndex(activity));
    }
}
