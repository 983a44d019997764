/*
 * Click listener for the customers screen. Mode 0 opens the customer editor with no existing
 * customer, and any other mode opens the phone contacts list.
 */
package app.backup2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.PhoneContactsListAct;
import gmin.app.reservations.ts.free.R;

public final class CustomersClickListener implements View.OnClickListener {

    public final int mode;
    public final CustomersActivity activity;

    public CustomersClickListener(CustomersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Context context = activity.getApplicationContext();
                Intent intent = new Intent(context, CreateUserActivity.class);
                // An id of -1 tells the editor that no stored customer is being edited. It is put
                // as an int value.
                intent.putExtra("user_db_id", -1);
                // Started for a result, with the request code read from the ADD_USER_ACTIVITY_ID
                // resource.
                activity.startActivityForResult(intent, activity.getApplicationContext().getResources().getInteger(R.integer.ADD_USER_ACTIVITY_ID));
                break;
            default:
                Context context1 = activity.getApplicationContext();
                Intent intent1 = new Intent(context1, PhoneContactsListAct.class);
                // The contacts list is started without asking for a result.
                activity.startActivity(intent1);
                break;
        }
    }

}
