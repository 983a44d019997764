/*
 * Click handler for the buttons of a reminder alert, where kind picks the action. Kind 0 dismisses
 * the alert and sends it a back key. Any other kind dismisses it, opens CsAppMl21Activity at the
 * date held in the activity's year, month and day fields, and then finishes the alert.
 */
package app.background;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.rmd.ReminderAlertAct;

public final class ActionClickListener implements View.OnClickListener {

    public final ReminderAlertAct activity;
    /**
     * 0 means dismiss and go back; every other value opens CsAppMl21Activity.
     */
    public final int kind;


    public ActionClickListener(ReminderAlertAct activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (kind) {
            case 0:
                int iDefaultReturnValue = ReminderAlertAct.defaultValue;
                activity.dismissAndStartService();

                // Simulate a back key press.
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
                iDefaultReturnValue = ReminderAlertAct.defaultValue;
                activity.dismissAndStartService();

                // Open CsAppMl21Activity at the reminder's date.
                intent = new Intent(activity.getApplicationContext(), CsAppMl21Activity.class);
                // REORDER_TO_FRONT brings an existing CsAppMl21Activity forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("to_year", activity.year);
                intent.putExtra("to_month", activity.month);
                intent.putExtra("to_day", activity.day);
                activity.startActivity(intent);
                // The alert closes only after the target activity has been launched.
                activity.finish();
                break;
        }
    }
}
