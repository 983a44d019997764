/*
 * Routes clicks on the reservation search screen by an action code fixed at construction. A click
 * runs the search, confirms clearing options, returns to the caller without a target date, or
 * opens the saved-options dialog.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class SearchReservationClickListener implements View.OnClickListener {
    private final int actionId;
    private final SearchReservationActivity activity;

    public SearchReservationClickListener(SearchReservationActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.performSearch(view);
                break;
            case 1:
                // The delete confirmation appears only when at least one checked row is counted;
                // with none, the click does nothing.
                if (BackupUtils.countCheckedRows(activity.self, activity.dbHelper, true) > 0)
                    BackupUtils.showConfirmDeleteDialog(view, "?", "", activity.clearOptionsHandler, false);
                break;
            case 2:
                // Only the ok button closes the screen. It returns RESULT_OK with -1 for year,
                // month and day and an empty time. Other views with this action code are ignored.
                if (view.getId() == R.id.ok_btn) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("to_year", -1);
                    returnIntent.putExtra("to_month", -1);
                    returnIntent.putExtra("to_day", -1);
                    returnIntent.putExtra("to_time", "");
                    activity.setResult(Activity.RESULT_OK,returnIntent);
                    activity.finish();
                }
                break;
            default:
                ActionLauncher actionLauncher = new ActionLauncher(14);
                // The last argument is true only when the static searchMode equals 1.
                actionLauncher.show(activity.self, activity.saveOptionsHandler, SearchReservationActivity.searchMode == 1);
                break;
        }
    }
}
