/*
 * Handles clicks on the search screen's controls, with the action fixed by the mode given at
 * construction. Modes 1 and 2 open date pickers for the from and to dates, mode 3 opens a group or
 * employee chooser depending on the screen's mode, mode 4 starts the search, mode 5 asks to
 * confirm deleting the checked rows, and mode 0 shows an action menu built with the screen's save
 * handler. Any other mode closes the screen when the OK button is clicked.
 */
package app.filter;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;

import java.util.Calendar;

import app.absences.ui.MessageDispatcher;
import app.backup2.ActionLauncher;
import app.backup2.BackupUtils;
import app.backup2.DatePickerHelper;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchResourceRsv_v2 searchResource;
    public final int mode;

    public SearchResultClickListener(SearchResourceRsv_v2 searchResource, int mode) {
        this.mode = mode;
        this.searchResource = searchResource;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                ActionLauncher launcher = new ActionLauncher(14);
                launcher.show(
                        this.searchResource.self,
                        this.searchResource.saveHandler,
                        false
                );
            }
            case 1 -> {
                DatePickerHelper helper = new DatePickerHelper();
                SearchResourceRsv_v2 sr = this.searchResource;
                // The picker opens on the current from date, and its result goes through a
                // dispatcher built with 4 and this listener; the to-date picker uses 5.
                helper.showDatePicker(
                        sr.self,
                        sr.fromDate.get(Calendar.YEAR),
                        sr.fromDate.get(Calendar.MONTH),
                        sr.fromDate.get(Calendar.DATE),
                        R.id.hdr_from_date_btn,
                        new MessageDispatcher(4, this),
                        sr.findViewById(R.id.hdr_from_date_btn)
                );
            }
            case 2 -> {
                DatePickerHelper helper = new DatePickerHelper();
                SearchResourceRsv_v2 sr = this.searchResource;
                helper.showDatePicker(sr.self,
                        sr.toDate.get(Calendar.YEAR),
                        sr.toDate.get(Calendar.MONTH),
                        sr.toDate.get(Calendar.DATE),
                        R.id.hdr_to_date_btn,
                        new MessageDispatcher(5, this),
                        sr.findViewById(R.id.hdr_to_date_btn)
                );
            }
            case 3 -> {
                SearchResourceRsv_v2 sr = this.searchResource;
                SearchResourceRsv_v2 mA = sr.self;
                // Screen mode 0 has no chooser, so the click does nothing; both choosers report to
                // menuHandler.
                if (sr.mode == 0) {
                } else if (sr.mode == 1) {
                    BackupUtils.showGroupSelectDialog(mA, v, sr.dbHelper, sr.menuHandler);
                } else if (sr.mode == 2) { // Employees
                    BackupUtils.showItemSelectDialog(
                            mA, sr.dbHelper, v, mA.getString(R.string.text_Employees), false, sr.menuHandler
                    );
                }
            }
            case 4 -> searchResource.startSearch(v);
            case 5 -> {
                SearchResourceRsv_v2 sr = this.searchResource;
                SearchResultAdapter rowsAdapter = sr.rowsAdapter;
                // The dialog opens only when at least one row is checked, and its answer goes to
                // dayHandler.
                if (rowsAdapter != null
                        && rowsAdapter.checkedIds != null
                        && !rowsAdapter.checkedIds.isEmpty()
                ) {
                    BackupUtils.showConfirmDeleteDialog(
                            v,
                            "?",
                            "",
                            sr.dayHandler,
                            false
                    );
                }
            }
            default -> {
                // Only the OK button closes the screen, returning RESULT_OK with -1 for year,
                // month and day and an empty to_time.
                if (v.getId() == R.id.ok_btn) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("y", -1);
                    resultIntent.putExtra("m", -1);
                    resultIntent.putExtra("d", -1);
                    resultIntent.putExtra("to_time", "");
                    this.searchResource.setResult(
                            SearchResourceRsv_v2.RESULT_OK,
                            resultIntent
                    );
                    this.searchResource.finish();
                }
            }
        }
    }
}
