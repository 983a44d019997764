/*
 * Starts the absence editor for a result in one of two ways chosen by kind. Kind 0 passes the item
 * id under "ei" with "ai" set to -1. Any other kind passes the id only under "ai". Both use the
 * same resource request code.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EditAbsenceAct;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.R;

public final class EditAbsenceClickListener implements View.OnClickListener {

    public final Activity activity;
    public final long itemId;
    public final int kind;

    public EditAbsenceClickListener(EmployeeAbsencesAct activity, long itemId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intent intent = new Intent(activity, EditAbsenceAct.class);
                intent.putExtra("ei", itemId);
                intent.putExtra("ai", -1);
                activity.startActivityForResult(intent, (activity.getResources()).getInteger(R.integer.EDIT_ABSENCE_ACTIVITY_ID));
                break;
            default:
                Intent i = new Intent(activity, EditAbsenceAct.class);
                // No "ei" extra is sent on this path, so the editor receives only the "ai" id.
                i.putExtra("ai", itemId);
                activity.startActivityForResult(i, (activity.getResources()).getInteger(R.integer.EDIT_ABSENCE_ACTIVITY_ID));
        }
    }
}
