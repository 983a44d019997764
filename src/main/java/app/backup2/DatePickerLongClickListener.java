/*
 * Opens the date-label menu when an appointment button is long-clicked. It reads year, month and
 * day from the pressed button and passes them to the host activity with the employee id and the
 * stored date tag.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;

import app.calendar.AppointmentButton;
import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class DatePickerLongClickListener implements View.OnLongClickListener {

    // region Constructors and Initialization
    public final Activity activity;
    public final EmployeeValues callback;
    public final String dateTag;

    public DatePickerLongClickListener(Activity activity, EmployeeValues callback, String dateTag) {
        this.activity = activity;
        this.callback = callback;
        this.dateTag = dateTag;
    }
    // endregion Constructors and Initialization

    // region Event Handlers
    @Override
    public boolean onLongClick(View view) {
        ((CsAppMl21Activity) activity).showDateLabelMenu(((AppointmentButton) view).getYear(),
                ((AppointmentButton) view).getMonth(),
                ((AppointmentButton) view).getDay(),
                callback.employeeId,
                dateTag,
                view);
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }
    // endregion Event Handlers
}
