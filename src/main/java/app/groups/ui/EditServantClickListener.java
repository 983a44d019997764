/*
 * Opens UpdateServantActivity for one group row when its button is clicked, sending the row's
 * employeeId as the "servant_id" extra. The activity is started for a result, with the request
 * code read from R.integer.EDIT_SERVANT_ACTIVITY_ID.
 */
package app.groups.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.UpdateServantActivity;

import app.backup2.EmployeeValues;

public final class EditServantClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupsItemFragment fragment;
    public final EmployeeValues row;

    @Override
    public final void onClick(View v) {
        // Both branches run identical code, so the mode given by GroupsItemFragment (0 or 1) does
        // not change what happens.
        switch (this.mode) {
            case 0:
                Fragment fragment1 = this.fragment;
                long id = this.row.employeeId;
                Intent intent = new Intent(fragment1.requireContext(), UpdateServantActivity.class);
                intent.putExtra("servant_id", id);
                // The request code comes from a resource, so the same value can be matched
                // wherever the result is handled.
                fragment1.startActivityForResult(intent, fragment1.getResources().getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID));
                return;
            default:
                Fragment fragment2 = this.fragment;
                long id2 = this.row.employeeId;
                Intent intent2 = new Intent(fragment2.requireContext(), UpdateServantActivity.class);
                intent2.putExtra("servant_id", id2);
                fragment2.startActivityForResult(intent2, fragment2.getResources().getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID));
                return;
        }
    }

    public EditServantClickListener(GroupsItemFragment fragment, EmployeeValues row, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.row = row;
    }
}
