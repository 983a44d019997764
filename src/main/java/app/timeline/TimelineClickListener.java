/*
 * Handles three buttons of the ActTimeLine screen, chosen by mode. Modes 0 and 1 open
 * DatePickerAct seeded with the year, month and day of fromDate or toDate. Any other mode opens
 * ActTimeLineEntryEdit with the activity's parentId as pi and no id extra. Results come back to
 * the activity under request codes 9300 and 9301.
 */
package app.timeline;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.DatePickerAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;
import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;

import java.util.Calendar;

public final class TimelineClickListener implements View.OnClickListener {
    public final int mode;
    public final ActTimeLine _Link;

    public TimelineClickListener(ActTimeLine link, int mode) {
        this.mode = mode;
        _Link = link;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (mode) {
            case 0:
                ActTimeLine link = this._Link;

                intent = new Intent(link.getApplicationContext(), DatePickerAct.class);
                // svi carries the id of the button being set; both pickers use request code 9300,
                // so this extra is the only thing that tells the two requests apart.
                intent.putExtra("svi", R.id.hdr_from_date_btn);
                intent.putExtra("y", link.fromDate.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so January is sent as 0.
                intent.putExtra("m", link.fromDate.get(Calendar.MONTH));
                intent.putExtra("d", link.fromDate.get(Calendar.DATE));
                link.startActivityForResult(intent, 9300);
                return;
            case 1:
                ActTimeLine link2 = this._Link;

                intent = new Intent(link2.getApplicationContext(), DatePickerAct.class);
                intent.putExtra("svi", R.id.hdr_to_date_btn);
                intent.putExtra("y", link2.toDate.get(Calendar.YEAR));
                intent.putExtra("m", link2.toDate.get(Calendar.MONTH));
                intent.putExtra("d", link2.toDate.get(Calendar.DATE));
                link2.startActivityForResult(intent, 9300);
                return;
            default:
                ActTimeLine link3 = this._Link;
                intent = new Intent(link3.self, ActTimeLineEntryEdit.class);
                intent.putExtra("pi", link3.parentId);
                // TimelineRowClickListener uses the same code 9301 to edit an existing row, and
                // there it also passes an id extra.
                link3.startActivityForResult(intent, 9301);
                return;
        }
    }
}
