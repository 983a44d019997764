/*
 * When clicked, starts SetDayPeriodAct for a result and passes the stored item id, day and flag
 * under "e", "d" and "cis". The intent's context is the schedule's self activity, while the
 * schedule itself starts it.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EmployeesSchedule;
import gmin.app.reservations.ts.free.SetDayPeriodAct;

public final class DayPeriodClickListener implements View.OnClickListener {

    public final EmployeesSchedule schedule;
    public final long itemId;
    public final int day;
    public final boolean flag;

    public DayPeriodClickListener(EmployeesSchedule schedule, long itemId, int day, boolean flag) {
        this.schedule = schedule;
        this.itemId = itemId;
        this.day = day;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        EmployeesSchedule act = this.schedule;
        Activity act1 = act.self;

        Intent intent = new Intent(act1, SetDayPeriodAct.class);
        intent.putExtra("e", itemId);
        intent.putExtra("d", day);
        intent.putExtra("cis", flag);
        // The result comes back under this fixed request code, which the schedule's
        // onActivityResult must match.
        act.startActivityForResult(intent, 0x5a35);
    }
}
