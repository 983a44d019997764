/*
 * Click handler for a popup that closes it and passes a DimensionSet to the given Handler.Callback
 * as a Message's obj. Mode 0 fills the set with today's year, month and day of month. Any other
 * mode takes the row, column and slot indexes from the clicked button. Both modes copy the owner
 * and three options from the DatePickerHelper.
 */
package app.backup2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import java.util.Calendar;

import app.ui.DimensionSet;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final PopupWindow popup;
    public final Handler.Callback callback;
    public final DatePickerHelper holder;

    public DialogClickListener(DatePickerHelper holder, PopupWindow popup, Handler.Callback callback, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0:
                // Calendar.MONTH is zero-based, so in March the value passed on is 2.
                Calendar c = Calendar.getInstance();
                popup.dismiss();
                DimensionSet dims = new DimensionSet(holder.owner, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                        holder.firstOption, holder.secondOption, holder.thirdOption);
                Message ms = new Message();
                ms.obj = dims;
                // The new Handler is bound to the current thread's looper and queues the message,
                // so the callback runs after onClick returns.
                new Handler(callback).sendMessage(ms);
                break;
            default:
                popup.dismiss();
                // In this mode the clicked view must be an IndexedButton3, or the cast throws.
                IndexedButton3 b = (IndexedButton3) v;
                DimensionSet dimensions = new DimensionSet(holder.owner, b.rowIndex, b.columnIndex, b.slotIndex,
                        holder.firstOption, holder.secondOption, holder.thirdOption);
                Message m = new Message();
                m.obj = dimensions;
                new Handler(callback).sendMessage(m);
                break;
        }
    }
}
