/*
 * Handles messages posted to the reservation search screen, where msg.arg1 carries the id of the
 * control that sent it. In mode 0, changing a title, description or highlight option restarts the
 * background search. A delete message switches to selection mode after a search, and a save
 * message exports the results to an HTML file. In any other mode only the OK button is handled: it
 * counts the checked rows and runs the search again. The callback reads and replaces the
 * activity's fields, such as searchTask and selectedUserId, rather than holding its own state.
 */
package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.absences.ui.HtmlExporter;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;
import app.permission.PermissionHelper;

import java.util.Locale;
import java.util.Map;

public final class SearchMessageCallback implements Handler.Callback {
    public final int mode;
    public final SearchReservationActivity activity;

    public SearchMessageCallback(final SearchReservationActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        // Mode 0 always returns true, even when arg1 matches none of its ids; the other branch
        // returns true only for the OK button.
        switch (mode) {

            case 0: {
                final SearchReservationActivity activity2 = this.activity;
                final Activity self = activity2.self;

                final int tf = msg.arg1;

                switch (tf) {

                    case R.id.opt_title_cb:
                    case R.id.opt_descr_cb:
                    case R.id.opt_highlight_cb:


                        // The running search is cancelled with interruption allowed before a new
                        // one starts, so results from the old options are not loaded.
                        if (activity2.searchTask != null && !activity2.searchTask.isCancelled())
                            activity2.searchTask.cancel(true);

                        // The new task is stored on the activity so the next option change can
                        // cancel it in turn.
                        activity2.searchTask = new ReservationLoadTask(activity2, activity2.handler, activity2.customerId, 1);
                        activity2.searchTask.execute();

                        break;


                    case R.id.srch_opt_del:

                        final LinearLayout chbContainer = (LinearLayout) self.findViewById(R.id.cb_rows_ll);
                        // Nothing happens when no checkbox rows exist; otherwise a search is run
                        // by clicking the search button, and selection mode is toggled after it.
                        if (chbContainer.getChildCount() > 0) {
                            activity2.findViewById(R.id.search_btn).performClick();
                            BackupUtils.toggleSelectionMode(self);
                        }


                        break;

                    case R.id.srch_opt_save:

                        final String k = activity2.customerEdit.getText().toString().trim();
                        // The saved user id is kept when no typed name matches, which stops the
                        // export in mode 0.
                        long userId = activity2.selectedUserId;
                        // in mode 0 the typed customer name is matched against the known users
                        if (SearchReservationActivity.searchMode == 0) {
                            for ( Map.Entry<Long, String> entry : activity2.userNames.entrySet() ) {

                                if ( k.equals(entry.getValue().trim()) ) {

                                    userId = entry.getKey();

                                    break;

                                }

                            }
                        }

                        // Export runs in mode 1, or in mode 0 when the typed name matched a
                        // different user than the one already selected.
                        if (userId != activity2.selectedUserId || SearchReservationActivity.searchMode == 1) {

                            final String customer = activity2.customerEdit.getText().toString();
                            final String k2 = (customer == null? "" : customer).trim();



                            // Mode 0 names the file from the customer text with spaces turned into
                            // underscores, followed by the from and to dates as year, month and
                            // day digits, for example "A_B-<from>-<to>.html"; mode 1 uses the
                            // text-search prefix string in place of the name.
                            final String fn = SearchReservationActivity.searchMode == 0

                                    ? k.replace(" ", "_")
                                    + "-"
                                    + String.format(Locale.getDefault(), "%tY%tm%td", activity2.fromDate, activity2.fromDate, activity2.fromDate)
                                    + "-"
                                    + String.format(Locale.getDefault(), "%tY%tm%td", activity2.toDate, activity2.toDate, activity2.toDate) + ".html"

                                    : activity2.getString(R.string.text_TextSearch_htmlPrefix)
                                    + "-"
                                    + String.format(Locale.getDefault(), "%tY%tm%td", activity2.fromDate, activity2.fromDate, activity2.fromDate)
                                    + "-"
                                    + String.format(Locale.getDefault(), "%tY%tm%td", activity2.toDate, activity2.toDate, activity2.toDate) + ".html";

                            // Without access to the app folder, access is only requested and
                            // nothing is written, so the user must save again once it is granted.
                            if (PermissionHelper.hasAppDirAccess(self)) {
                                HtmlExporter.export(activity2.self, activity2.dbHelper, userId, activity2.fromDate, activity2.toDate,
                                        activity2.appSettings.getAsString(activity2.getResources().getString(R.string.app_cfg_param_bcp_path)), fn, k2, SearchReservationActivity.searchMode);

                            } else
                                PermissionHelper.requestAppDirAccess(activity2.self);


                        }


                        break;
                }
                return true;
            }
            default: {
                final int target = msg.arg1;
                boolean handled = false;
                if (target == R.id.ok_btn) {
                    final SearchReservationActivity activity = this.activity;
                    // Checked rows are counted before the search runs again from the search
                    // button.
                    BackupUtils.countCheckedRows(activity.self, activity.dbHelper, false);
                    activity.performSearch((ImageView) activity.findViewById(R.id.search_btn));
                    handled = true;
                }
                return handled;
            }
        }
    }
}
