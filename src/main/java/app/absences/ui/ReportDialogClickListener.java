/*
 * Handles the report dialog's buttons: action 0 or 1 opens a date picker for the start or end of
 * the range, and any other action starts the report.
 */
package app.absences.ui;

import android.view.View;

import gmin.app.reservations.ts.free.rpt.SelEmpl4absrptDlg;

import java.util.ArrayList;
import java.util.Calendar;

import app.permission.PermissionHelper;

import app.backup2.DatePickerHelper;

public final class ReportDialogClickListener implements View.OnClickListener {
    public final SelEmpl4absrptDlg dialog;
    public final int action;

    public ReportDialogClickListener(SelEmpl4absrptDlg dialog_, int action_) {
        action = action_;
        dialog = dialog_;  }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The picker opens on the current start date and reports back, with the clicked
                // view's id, through a MessageDispatcher tagged 0.
                Calendar fromCalendar = Calendar.getInstance();
                fromCalendar.setTimeInMillis(dialog.fromMillis);
                new DatePickerHelper().showDatePicker(dialog.dialog, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH), view.getId(),
                        new MessageDispatcher(0, this), view);
                return;

            case 1:
                // The same for the end date, tagged 1.
                Calendar toCalendar = Calendar.getInstance();
                toCalendar.setTimeInMillis(dialog.toMillis);
                new DatePickerHelper().showDatePicker(dialog.dialog, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH), view.getId(),
                        new MessageDispatcher(1, this), view);
                return;

            default:
                // build the report when permission is granted, otherwise ask for it
                SelEmpl4absrptDlg context = dialog.dialog;
                ArrayList<Long> selectedItems = dialog.selectedItems;
                // A null or empty selection does nothing. When access is granted, LoadTask mode 0
                // runs with the dialog's dialog as its target.
                if ((selectedItems != null) && (!selectedItems.isEmpty())) {
                    if (PermissionHelper.hasAppDirAccess(context))
                        new LoadTask(dialog, context, 0).execute(new Void[0]);
                    else
                        PermissionHelper.requestAppDirAccess(context);
                }
        }
    }
}
