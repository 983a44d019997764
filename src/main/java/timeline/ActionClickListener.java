package timeline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Calendar;

import app.backup2.DatePickerHelper;
import app.ui.DimensionSet;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.timeline_rsv.ActTimeLineRsv;

/**
 * The period bounds of the reservation history timeline: kind 0 picks the first day, kind 1 the
 * last day; a picked day moves the bound and reloads the list.
 */
public final class ActionClickListener implements View.OnClickListener, Handler.Callback {
    public final ActTimeLineRsv activity;
    public final int kind;

    public ActionClickListener(ActTimeLineRsv activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 edits fromCalendar; any other kind edits toCalendar.
        Calendar cal = kind == 0 ? activity.fromCalendar : activity.toCalendar;
        // The picker opens on the bound's current day and reports the picked day back through
        // handleMessage.
        new DatePickerHelper().showDatePicker(activity, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), kind == 0 ? R.id.hdr_from_date_btn : R.id.hdr_to_date_btn, this, v);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that carry no DimensionSet are not a picked day. Returning false leaves them to
        // other handlers.
        if (msg == null || !(msg.obj instanceof DimensionSet))
            return false;
        DimensionSet ds = (DimensionSet) msg.obj;
        Calendar cal = kind == 0 ? activity.fromCalendar : activity.toCalendar;
        // The margins carry year, month and day, in Calendar's zero-based month. The time of day
        // is kept.
        cal.set(ds.leftMargin, ds.topMargin, ds.rightMargin);
        activity.updateDateButtons();
        activity.loadRows();
        return true;
    }
}
