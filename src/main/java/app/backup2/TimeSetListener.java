/*
 * Stores the time picked in a TimePickerDialog in CsAppMl21Activity's static selectedHour and
 * selectedMinute, which keep only the latest pick.
 */
package app.backup2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        CsAppMl21Activity.selectedHour = hourOfDay;
        CsAppMl21Activity.selectedMinute = minute;
    }
}
