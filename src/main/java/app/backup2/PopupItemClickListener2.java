/*
 * Forwards a tap on a popup menu item to CsAppMl21Activity.onAllAppointmentsMenuClick and then
 * dismisses the popup. The clicked view's id is passed along with the three ints and the long id
 * given at construction, unchanged. Every kind makes the same call with the values in the same
 * positions, so kind does not change the result.
 */
package app.backup2;

import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class PopupItemClickListener2 implements View.OnClickListener {

    public final int kind;
    public final CsAppMl21Activity activity;
    public final long timeId;
    public final int arg1;
    public final int arg2;
    public final int arg3;
    public final PopupWindow popup;

    /**
     * In the constructor, the three ints come before timeId, and popup comes before kind.
     */
    public PopupItemClickListener2(CsAppMl21Activity activity, int arg1, int arg2, int arg3, long timeId, PopupWindow popup, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.timeId = timeId;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int id = view.getId();
                int constantY = arg1;
                int constantM = arg2;
                int constantD = arg3;
                long timeId = this.timeId;
                // The clicked view's id tells the handler which menu entry was chosen. The
                // activity is passed explicitly because the handler is a static method.
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, id, constantY, constantM, constantD, timeId);
                // The popup is dismissed only after the handler returns, so it stays on screen
                // while the chosen action runs.
                popup.dismiss();
                break;
            case 1:
                int id2 = view.getId();
                int constantY2 = arg1;
                int constantM2 = arg2;
                int constantD2 = arg3;
                long timeId2 = this.timeId;
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, id2, constantY2, constantM2, constantD2, timeId2);
                popup.dismiss();
                break;
            case 2:
                int id3 = view.getId();
                int year = arg1;
                int month = arg2;
                int day = arg3;
                long timeId3 = this.timeId;
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, id3, year, month, day, timeId3);
                popup.dismiss();
                break;
            case 3:
                int id4 = view.getId();
                int arg_y = arg1;
                int arg_m = arg2;
                int arg_d = arg3;
                long time_id = this.timeId;
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, id4, arg_y, arg_m, arg_d, time_id);
                popup.dismiss();
                break;
            case 4:
                int popupId = view.getId();
                int anchorId = arg1;
                int offsetX = arg2;
                int offsetY = arg3;
                long menuEntryTimeStampId = this.timeId;
                // The local names here differ, but the same three ints and id reach the handler in
                // the same positions as in the other branches.
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, popupId, anchorId, offsetX, offsetY, menuEntryTimeStampId);
                popup.dismiss();
                break;
            default:
                int eventId = view.getId();
                int horizontalOffset = arg1;
                int verticalOffset = arg2;
                int gravity = arg3;
                long remainingTripsTime = this.timeId;
                CsAppMl21Activity.onAllAppointmentsMenuClick(activity, eventId, horizontalOffset, verticalOffset, gravity, remainingTripsTime);
                popup.dismiss();
        }
    }
}
