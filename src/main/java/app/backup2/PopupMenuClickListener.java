/*
 * Handles taps inside a popup from the employee schedule screen and dismisses the popup
 * afterwards. In mode 0 the tapped view's id picks between editing the current customer and
 * searching that customer's reservations. Any other mode opens group reservation search for the
 * same customer.
 */
package app.backup2;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.EditEmployeeAct;
import gmin.app.reservations.ts.free.EmployeesSchedule;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class PopupMenuClickListener implements View.OnClickListener
{
    public final EmployeesSchedule  schedule;
    public final PopupWindow  window;

    public final int  mode;

    public PopupMenuClickListener(EmployeesSchedule schedule, PopupWindow window,
    final int  mode)
    {
        this.mode = mode;

        this.schedule = schedule;
        this.window = window;
    }

    @Override
    public void onClick(View view)
    {
        Intent  newEmployeeIntent;

        switch (mode)
        {
            case 0:

                // Ids other than edit_btn and search_btn start nothing, but the popup is still
                // dismissed below.
                switch (view.getId())
                {
                    case R.id.edit_btn:

                        newEmployeeIntent = new Intent(schedule.self, EditEmployeeAct.class);
                        newEmployeeIntent.putExtra("e", schedule.customerId);
                        // Request code 23091 lets the schedule screen match this result; the
                        // search screen below is started without expecting one.
                        schedule.startActivityForResult(newEmployeeIntent, 23091);

                        break;
                    case R.id.search_btn:

                        newEmployeeIntent = new Intent(schedule.getApplicationContext(),
                                SearchReservationActivity.class);
                        newEmployeeIntent.putExtra("cid", schedule.customerId);
                        schedule.startActivity(newEmployeeIntent);

                        break;
                }
                window.dismiss();

                break;
            default:

           {

               newEmployeeIntent =
                       new Intent(schedule.self, SearchGroupReservationActivity.class);

               // m is fixed at 1, and cid carries the customer id as in the search branch.
               newEmployeeIntent.putExtra("m", 1);

               newEmployeeIntent.putExtra("cid", schedule.customerId);

               schedule.self.startActivity(newEmployeeIntent);

               window.dismiss();

           }

        }
    }
}
