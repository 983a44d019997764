package historyui;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.history.EntryDateClickListener;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;

/**
 * Buttons of the history entry editor: 0 cancel, 1 delete (after a confirmation answered by the
 * screen's callback), 2 save the closing comment and the completion date, 3 the date label, which
 * picks a new completion date.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActEditHistoryEntry activity;
    public final int kind;

    public ButtonClickListener(ActEditHistoryEntry activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The keyboard is hidden before the screen finishes, in both cancel and save.
                activity.hideKeyboard();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                // The answer goes to the screen's callback, and nothing is deleted here.
                BackupUtils.showConfirmDeleteDialog(v, "?", "", activity.callback, false);
                break;
            case 2: {
                ContentValues values = new ContentValues();
                values.put(activity.getString(R.string.tc_hist_closing_comment),
                        ((EditText) activity.findViewById(R.id.comment_et)).getText().toString());
                // The completion time is written only when it is set above 0, so 0 keeps the
                // stored value.
                if (activity.completeTime > 0)
                    values.put(activity.getString(R.string.tc_hist_complete_ts), activity.completeTime);
                // The closing comment is always written, even when it is empty.
                AppUtils.updateHistory(activity.entryId, values, activity, activity.dbHelper);
                activity.hideKeyboard();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            // Kind 3 and any other value pick a new completion date.
            default:
                new EntryDateClickListener(activity).onClick(v);
                break;
        }
    }
}
