/*
 * Click listener shared by several controls of the main appointments screen, where the kind fixed
 * at construction picks the action for each click. Kinds 0 and 1 both forward to the activity's
 * date-arrow handler, 2 opens a date picker seeded with the activity's selected date, 3 shows an
 * options menu, 4 hides the footer infobar and shows the employee and add controls again, and 5
 * opens the work-station select dialog. Any other kind starts the add-appointment screen for a
 * result. All state is read from the activity when the click happens, not copied at construction.
 */
package app.backup2;

import android.content.Intent;
import android.view.View;

import app.reservations.util.ReservationHelper;
import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;

public final class AddAppointmentClickListener implements View.OnClickListener {

    public final int kind;
    public final CsAppMl21Activity activity;

    public AddAppointmentClickListener(CsAppMl21Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onDateArrowClick(view);
                break;
            case 1:
                activity.onDateArrowClick(view);
                break;
            case 2:
                DatePickerHelper dph = new DatePickerHelper();
                CsAppMl21Activity activity1 = activity;
                int selectedYear = activity1.selectedYear;
                int selectedMonth = activity1.selectedMonth;
                int selectedDay = activity1.selectedDay;
                // The chosen date comes back through a MessageDispatcher of kind 1 that wraps this
                // listener; R.id.date_buttonH is passed both as an id and as the view found for
                // it.
                dph.showDatePicker(activity1.activityRef, selectedYear, selectedMonth, selectedDay, R.id.date_buttonH, new MessageDispatcher(1, this), activity1.findViewById(R.id.date_buttonH));
                break;
            case 3:
                new ReservationHelper().showOptionsMenu(this.activity.activityRef, this.activity.dateArrowRightClick);
                break;
            case 4:
                FooterTimerController.hideFooterInfobar(activity.activityRef);
                activity.findViewById(R.id.cp_employee_ll).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.main_add_round_btn).setVisibility(View.VISIBLE);
                // footerHelper can be null here, so refresh is called only when it is present.
                if (this.activity.footerHelper != null) {
                    this.activity.footerHelper.refresh();
                }

                break;
            case 5:
                BackupUtils.showItemSelectDialog(activity.activityRef, activity.dbHelper, view,
                        activity.contextRef.getString(R.string.text_WorkStations), true, activity.dateButtonClick);

                break;
            default:
                CsAppMl21Activity a = activity;
                CsAppMl21Activity activity2 = a.activityRef;
                Intent intent = new Intent(activity2, AddAppointmentActivity.class);
                // The intent is built on activityRef but started from the activity itself, with
                // the request code read from a resource.
                a.startActivityForResult(intent, a.getResources().getInteger(R.integer.ADD_APPOINTMENT_ACTIVITY_ID));
        }
    }
}
