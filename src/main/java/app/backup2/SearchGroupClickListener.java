/*
 * Handles the buttons of the group reservation search screen, with the action chosen by the kind
 * set at construction. The actions are: showing a group or work-station select dialog depending on
 * the activity's mode, running the search, asking for confirmation before clearing when rows are
 * checked, finishing with an empty date result, or opening a save action. The dialogs report back
 * through handlers held by the activity.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;

public final class SearchGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchGroupReservationActivity activity;

    public SearchGroupClickListener(SearchGroupReservationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int selectedIndex = activity.mode;
                SearchGroupReservationActivity context = activity.activity;
                // Mode 0 shows the group dialog; any other mode shows the work-station list.
                if (selectedIndex == 0) {
                    BackupUtils.showGroupSelectDialog(context, view, activity.dbHelper, activity.initialHandler);
                } else {
                    BackupUtils.showItemSelectDialog(context, activity.dbHelper, view, context.getString(R.string.text_WorkStations), false, activity.initialHandler);
                }
                break;
            case 1:
                activity.runSearch(view);
                break;
            case 2:
                int checked = BackupUtils.countCheckedRows(activity.activity, activity.dbHelper, true);
                // With no checked rows, the confirmation dialog is skipped and the click does
                // nothing.
                if (checked > 0) {
                    String message = "?";
                    String removeMessage = "";
                    BackupUtils.showConfirmDeleteDialog(view, message, removeMessage, activity.clearHandler, false);
                }
                break;
            case 3:
                int id = view.getId();
                // Only the OK button finishes the screen; each date extra is -1 and the time is
                // empty.
                if (id == R.id.ok_btn) {
                    Intent data = new Intent();
                    data.putExtra("to_year", -1);
                    data.putExtra("to_month", -1);
                    data.putExtra("to_day", -1);
                    data.putExtra("to_time", "");

                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                break;
            default:
                new ActionLauncher(14).show(activity.activity, activity.saveHandler, false);
        }
    }
}
