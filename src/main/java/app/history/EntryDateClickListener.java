package app.history;

import android.view.View;

import java.util.Calendar;

import app.backup2.DatePickerHelper;
import app.backup2.MessageDispatcher;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;

/**
 * The date label of the history entry editor: a tap opens the date picker at the entry's
 * completion date. The picked day comes back through app.backup2.MessageDispatcher (its default
 * branch, here kind 21), which stores it as the entry's completeTime and shows it on the label.
 */
public final class EntryDateClickListener implements View.OnClickListener {
    public final ActEditHistoryEntry activity;

    public EntryDateClickListener(ActEditHistoryEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // A completeTime of 0 or less means no date yet, and the picker opens at today.
        if (activity.completeTime > 0) {
            calendar.setTimeInMillis(activity.completeTime);
        }
        // Calendar.MONTH is zero-based (January = 0) and is passed on unchanged.
        new DatePickerHelper().showDatePicker(activity, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), R.id.hdr_label, new MessageDispatcher(21, this), view);
    }
}
