/*
 * Opens the absence editor for one item on one calendar day when clicked, sending the stored id
 * and date as intent extras and starting the editor for a result.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EditAbsenceAct;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

public final class AbsenceDayClickListener implements View.OnClickListener {

    public final Activity activity;
    public final long itemId;
    public final int year;
    public final int month;
    public final int day;

    public AbsenceDayClickListener(EmployeeAbsencesAct activity, long itemId, int year, int month, int day) {
        this.activity = activity;
        this.itemId = itemId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, EditAbsenceAct.class);
        // The item id goes under "ei" and "ai" is fixed at -1; the second branch of
        // EditAbsenceClickListener instead sends an id under "ai".
        i.putExtra("ei", itemId);
        i.putExtra("ai", -1);
        i.putExtra("y", year);
        i.putExtra("m", month);
        i.putExtra("d", day);
        // The request code comes from an integer resource, so the activity's onActivityResult can
        // match it.
        activity.startActivityForResult(i, (activity.getResources()).getInteger(R.integer.EDIT_ABSENCE_ACTIVITY_ID));
    }
}
