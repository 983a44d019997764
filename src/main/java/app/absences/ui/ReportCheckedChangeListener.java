/*
 * Handles a checkbox change in one of five ways chosen by mode, and each mode requires activity to
 * be a specific screen type. Mode 0 rebuilds the report dialog's employee selection from its
 * IdCheckBox rows and enables the OK button only when something is selected. Modes 1 to 3 act as
 * select-all boxes: they copy the new state onto every matching checkbox in their screen's list
 * rows. Any other mode saves the day-enabled flag for one schedule day and redraws the day bar.
 */
package app.absences.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gmin.app.reservations.ts.free.PhoneContactsListAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SelPersonsAct;
import gmin.app.reservations.ts.free.SetDayPeriodAct;
import gmin.app.reservations.ts.free.rpt.SelEmpl4absrptDlg;

import java.util.ArrayList;

import app.backup2.AppUtils;
import app.backup2.IntTagCheckBox;
import app.backup2.LongTagCheckBox;

import app.calendar.ThemedCheckBox;

public final class ReportCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Cast to the screen type that the mode expects; any other type throws ClassCastException.
     */
    public final Activity activity;
    /**
     * 0 is the report selection, 1 to 3 are select-all, and any other value is the day toggle.
     */
    public final int mode;

    public ReportCheckedChangeListener(Activity activity_, int mode_) {
        mode = mode_;
        activity = activity_;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                SelEmpl4absrptDlg selEmpl4absrptDlg = (SelEmpl4absrptDlg) activity;
                ArrayList selectedItems = selEmpl4absrptDlg.selectedItems;
                // The list is rebuilt from scratch on every change, so it never holds duplicates
                // and follows the on-screen row order. For example, checked boxes for ids 4 and 9
                // give [4, 9].
                selectedItems.clear();
                for (int i = 0; i < ((LinearLayout) selEmpl4absrptDlg.findViewById(R.id.html_items_dialog1)).getChildCount(); i++) {
                    // Only RelativeLayout rows are scanned, and within them only direct IdCheckBox
                    // children.
                    if (!(((LinearLayout) selEmpl4absrptDlg.findViewById(R.id.html_items_dialog1)).getChildAt(i) instanceof RelativeLayout)) {
                        continue;
                    }
                    RelativeLayout rowLayout = (RelativeLayout) ((LinearLayout) selEmpl4absrptDlg.findViewById(R.id.html_items_dialog1)).getChildAt(i);
                    for (int j = 0; j < rowLayout.getChildCount(); j++) {
                        if (!(rowLayout.getChildAt(j) instanceof IdCheckBox)) {
                            continue;
                        }
                        if (!((IdCheckBox) rowLayout.getChildAt(j)).isChecked()) {
                            continue;
                        }
                        selectedItems.add(((IdCheckBox) rowLayout.getChildAt(j)).rowId);
                    }
                }
                // OK is enabled at full opacity when at least one box is checked. With none
                // checked it is disabled and dimmed to alpha 100 of 255.
                if (selectedItems.size() != 0) {
                    ((ImageButton) selEmpl4absrptDlg.findViewById(R.id.ok_btn)).setEnabled(true);
                    ((ImageButton) selEmpl4absrptDlg.findViewById(R.id.ok_btn)).setImageAlpha(255);
                    return;
                }
                ((ImageButton) selEmpl4absrptDlg.findViewById(R.id.ok_btn)).setEnabled(false);
                ((ImageButton) selEmpl4absrptDlg.findViewById(R.id.ok_btn)).setImageAlpha(100);
                return;

            case 1:
                PhoneContactsListAct phoneContactsListAct = (PhoneContactsListAct) activity;
                // Only IntTagCheckBox children directly inside LinearLayout rows are changed. An
                // exception on one box skips just that box.
                for (int i = 0; i < ((LinearLayout) phoneContactsListAct.findViewById(R.id.data_rows_ll)).getChildCount(); i++) {
                    if (!(((LinearLayout) phoneContactsListAct.findViewById(R.id.data_rows_ll)).getChildAt(i) instanceof LinearLayout)) {
                        continue;
                    }
                    LinearLayout dataRowLinearLayout = (LinearLayout) ((LinearLayout) phoneContactsListAct.findViewById(R.id.data_rows_ll)).getChildAt(i);
                    for (int j = 0; j < dataRowLinearLayout.getChildCount(); j++) {
                        if (!(dataRowLinearLayout.getChildAt(j) instanceof IntTagCheckBox)) {
                            continue;
                        }
                        try {
                            ((IntTagCheckBox) dataRowLinearLayout.getChildAt(j)).setChecked(isChecked);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
                return;

            case 2:
                // Does nothing without an activity. Otherwise it sets every LongTagCheckBox
                // directly inside the rows of cb_rows_ll.
                if (activity != null) {
                    LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.cb_rows_ll);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                            LinearLayout dataRowLinearLayout = (LinearLayout) linearLayout.getChildAt(i);
                            for (int j = 0; j < dataRowLinearLayout.getChildCount(); j++) {
                                if (dataRowLinearLayout.getChildAt(j) instanceof LongTagCheckBox)
                                    ((LongTagCheckBox) dataRowLinearLayout.getChildAt(j)).setChecked(isChecked);
                            }
                        }
                    }
                }
                return;

            case 3:
                SelPersonsAct selPersonsAct = (SelPersonsAct) activity;
                // The same walk over data_rows_ll, for ThemedCheckBox children.
                for (int i = 0; i < ((LinearLayout) selPersonsAct.findViewById(R.id.data_rows_ll)).getChildCount(); i++) {
                    if (!(((LinearLayout) selPersonsAct.findViewById(R.id.data_rows_ll)).getChildAt(i) instanceof LinearLayout))
                        continue;
                    LinearLayout rowLayout = (LinearLayout) ((LinearLayout) selPersonsAct.findViewById(R.id.data_rows_ll)).getChildAt(i);
                    for (int j = 0; j < rowLayout.getChildCount(); j++)
                        if (rowLayout.getChildAt(j) instanceof ThemedCheckBox) {
                            ((ThemedCheckBox) rowLayout.getChildAt(j)).setChecked(isChecked);
                        }
                }
                return;

            default:
                ContentValues values = new ContentValues();
                SetDayPeriodAct setDayPeriodAct = (SetDayPeriodAct) activity;
                // The flag is stored as 1 when checked and 0 when cleared, under the column named
                // by tc_dp_day_enabled.
                if (isChecked)
                    values.put(setDayPeriodAct.self.getString(R.string.tc_dp_day_enabled), Integer.valueOf(1));
                else
                    values.put(setDayPeriodAct.self.getString(R.string.tc_dp_day_enabled), Integer.valueOf(0));
                // Writes the flag for the screen's schedule and weekday, then redraws the bar so
                // it shows the stored value.
                AppUtils.updateDayPeriod(setDayPeriodAct.scheduleId, setDayPeriodAct.dayOfWeek, values, setDayPeriodAct.self, setDayPeriodAct.dbHelper);
                setDayPeriodAct.refreshDayBar();
        }

    }
}
