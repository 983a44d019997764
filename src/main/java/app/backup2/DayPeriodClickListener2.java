/*
 * Click handler for the day-period screen. Mode 0 opens a time picker for the start button, mode 1
 * one for the end button, and any other mode closes the screen with RESULT_OK. Each picker gets
 * the stored hour and minutes for its side, the activity's fromHour and toHour, and the clicked
 * button's TextView. The dispatcher codes 13 and 14 tell the two results apart.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SetDayPeriodAct;

public final class DayPeriodClickListener2 implements View.OnClickListener {

    public final SetDayPeriodAct activity;
    public final int mode;
    
    public DayPeriodClickListener2(SetDayPeriodAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0:
                new TimePickerHelper().showDialog(activity.self, activity.fromHour24, activity.fromMinutes, 5, activity.fromHour, activity.toHour, R.id.from_btn, new MessageDispatcher(13, this),
                                                  (TextView) activity.findViewById(R.id.from_btn));
                break;
            case 1:
                new TimePickerHelper().showDialog(activity.self, activity.toHour24, activity.toMinutes, 5, activity.fromHour, activity.toHour, R.id.to_btn, new MessageDispatcher(14, this),
                                                  (TextView) activity.findViewById(R.id.to_btn));
                break;
            default:
                // The result is set before finish, so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
