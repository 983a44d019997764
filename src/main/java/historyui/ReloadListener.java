package historyui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActHistoryLog;

/**
 * Answers of the history log's dialogs, each ending in a reload of the list. Kind 0: the delete
 * confirmation; OK deletes the selected entries. Kind 1: the list length menu; the picked length
 * (1 one day, 2 three days, 3 seven days, 4 thirty-one days, 5 all) is kept in the preferences.
 */
public final class ReloadListener implements Handler.Callback {
    public final ActHistoryLog activity;
    public final int kind;

    public ReloadListener(ActHistoryLog activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a message nothing is deleted, stored or reloaded.
        if (msg == null)
            return false;
        switch (kind) {
            case 0:
                // Any button other than OK cancels: nothing is deleted and the list is not
                // reloaded.
                if (msg.arg1 != R.id.ok_btn)
                    return false;
                // Deletes every row still marked in the shared adapter list, before the reload
                // replaces that list.
                for (HistoryRow row : HistoryRowAdapter.rows) {
                    if (row.selected)
                        AppUtils.deleteHistory(row.id, activity, activity.dbHelper);
                }
                activity.reloadRows();
                return true;
            // Any kind other than 0 is handled as the length menu.
            default: {
                int length;
                if (msg.arg1 == R.id.limit_today)
                    length = 1;
                else if (msg.arg1 == R.id.limit_in2days)
                    length = 2;
                else if (msg.arg1 == R.id.limit_in7days)
                    length = 3;
                else if (msg.arg1 == R.id.limit_inMonth)
                    length = 4;
                else if (msg.arg1 == R.id.limit_all)
                    length = 5;
                else
                    return false;
                // An unknown item has already returned above, so neither the field nor the
                // preference changes.
                activity.listLength = length;
                // commit() writes at once rather than in the background, before the reload.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putInt(activity.getString(R.string.appShPref_viewHistoryLogLen), length).commit();
                activity.reloadRows();
                return true;
            }
        }
    }
}
