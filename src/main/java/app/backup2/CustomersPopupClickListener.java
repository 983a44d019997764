/*
 * Closes a popup and then forwards the click to the customers activity's action handler. All
 * branches, including the default, run the same two steps in the same order. The tapped view is
 * passed on unchanged, so the activity decides from it which action was picked.
 */
package app.backup2;

import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.CustomersActivity;

public final class CustomersPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomersActivity activity;
    public final PopupWindow popup;

    public CustomersPopupClickListener(CustomersActivity activity, PopupWindow popup, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The popup is dismissed before the action runs, so it is already closed by the
                // time onActionButtonClick opens anything.
                popup.dismiss();
                // onActionButtonClick receives the tapped view itself and works out the action
                // from it.
                activity.onActionButtonClick(view);
                break;
            case 1:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            case 2:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            case 3:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            case 4:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            case 5:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            case 6:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
            default:
                popup.dismiss();
                activity.onActionButtonClick(view);
                break;
        }


    }

}
