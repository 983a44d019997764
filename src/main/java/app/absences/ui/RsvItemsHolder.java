/*
 * Handles clicks for the report dialog's export button and its two date fields, with index
 * choosing the action. Export starts a ReportExportTask only when app-directory access is already
 * granted. The date fields open a DatePickerHelper seeded from the dialog's stored start or end
 * millis.
 */
package app.absences.ui;

import android.view.View;

import app.backup2.DatePickerHelper;
import app.permission.PermissionHelper;

import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;

import java.util.Calendar;

public final class RsvItemsHolder implements View.OnClickListener {

    public final SelRsvItems4rptDlg dialog;
    /**
     * Any value other than 0 or 1 behaves like 2 and opens the end-date picker.
     */
    public final int index; // 0 Export, 1 dateFrom, 2 dateTo

    public RsvItemsHolder(SelRsvItems4rptDlg dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                // Export
                SelRsvItems4rptDlg owner = dialog;
                SelRsvItems4rptDlg act = owner.dialog;
                // When access is missing only the request is made, so the user must tap Export
                // again once access is granted.
                if (!PermissionHelper.hasAppDirAccess(act)) {
                    PermissionHelper.requestAppDirAccess(act);
                } else {
                    new ReportExportTask(owner, act).execute();
                }
                break;
            }
            case 1: {
                // dateFrom start point
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(SelRsvItems4rptDlg.htmlFromMillis);
                // Both pickers pass the clicked view and its id. They differ only in the seeding
                // millis and in the MessageDispatcher code, which is 2 here and 3 for the end
                // date.
                new DatePickerHelper()
                        .showDatePicker(dialog.dialog, temp.get(Calendar.YEAR), temp.get(Calendar.MONTH),
                                temp.get(Calendar.DAY_OF_MONTH), v.getId(), new MessageDispatcher(2, this), v);
                break;
            }
            default: {
                // dateTo end point
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(SelRsvItems4rptDlg.htmlToMillis);
                new DatePickerHelper()
                        .showDatePicker(dialog.dialog, temp.get(Calendar.YEAR), temp.get(Calendar.MONTH),
                                temp.get(Calendar.DAY_OF_MONTH), v.getId(), new MessageDispatcher(3, this), v);
                break;
            }
        }
    }

}
