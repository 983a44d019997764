/*
 * Moves the date picker's month or closes the picker with a chosen date. Actions 0 and 1 hand
 * month navigation to DatePickerAct.shiftMonth, action 2 returns today's date, and any other code
 * reads the date from the clicked IndexedButton3. Both closing paths echo the caller's svi extra,
 * the previous selection (fy, fm, fd) and eventId, then set RESULT_OK and finish.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.DatePickerAct;

import java.util.Calendar;

// Handles month navigation, the "today" button and day selection
public final class DatePickerClickListener implements View.OnClickListener {

    public final int actionId;
    public final DatePickerAct picker;

    public DatePickerClickListener(DatePickerAct picker, int actionId) {
        this.actionId = actionId;
        this.picker = picker;
    }


    @Override
    public final void onClick(View view) {

        Intent o1;
        int key = this.actionId;

        switch (key) {

            case 0:
            case 1:
                DatePickerAct.shiftMonth(this.picker, view);
                break;

            case 2:
                Calendar today = Calendar.getInstance();
                o1 = new Intent();
                // svi is passed back unchanged, or -1 when the caller did not send it.
                // Calendar.MONTH is zero-based, so March is sent as 2.
                o1.putExtra("svi", this.picker.getIntent().getIntExtra("svi", -1));
                o1.putExtra("y", today.get(Calendar.YEAR));
                o1.putExtra("m", today.get(Calendar.MONTH));
                o1.putExtra("d", today.get(Calendar.DATE));
                o1.putExtra("fy", this.picker.selectedYear);
                o1.putExtra("fm", this.picker.selectedMonth);
                o1.putExtra("fd", this.picker.selectedDay);
                o1.putExtra("eid", picker.eventId);
                this.picker.setResult(Activity.RESULT_OK, o1);
                this.picker.activity.finish();
                break;

            default:
                // A day button was clicked
                o1 = new Intent();
                o1.putExtra("svi", this.picker.getIntent().getIntExtra("svi", -1));
                // The button's rowIndex, columnIndex and slotIndex are sent as year, month and
                // day; a clicked view that is not an IndexedButton3 throws ClassCastException.
                o1.putExtra("y", ((IndexedButton3) (view)).rowIndex);
                o1.putExtra("m", ((IndexedButton3) (view)).columnIndex);
                o1.putExtra("d", ((IndexedButton3) (view)).slotIndex);
                o1.putExtra("fy", this.picker.selectedYear);
                o1.putExtra("fm", this.picker.selectedMonth);
                o1.putExtra("fd", this.picker.selectedDay);
                o1.putExtra("eid", picker.eventId);
                this.picker.setResult(Activity.RESULT_OK, o1);
                this.picker.activity.finish();
        }
    }

}
