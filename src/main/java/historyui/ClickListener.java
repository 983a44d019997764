package historyui;

import android.view.View;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActHistoryLog;

/**
 * Header buttons of the history log. Kind 0, the menu button: picks the length of the listed
 * period. Kind 1, the top right button (enabled while rows are selected): deletes the selected
 * entries after a confirmation.
 */
public final class ClickListener implements View.OnClickListener {
    public final ActHistoryLog activity;
    public final int kind;

    public ClickListener(ActHistoryLog activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.hideFooterBar(activity);
                // The five ids are the period lengths on offer: today, 2 days, 7 days, a month,
                // all.
                AppUtils.showPopupMenu(activity, activity.reloadLengthButtonListener, R.layout.todo_limit_dlg,
                        new int[]{R.id.limit_today, R.id.limit_in2days, R.id.limit_in7days, R.id.limit_inMonth, R.id.limit_all},
                        activity.getString(R.string.text_Limit), v);
                break;
            // Kind 1 and any other value take this branch.
            default: {
                boolean anySelected = false;
                // The rows list is static on the adapter. The scan stops at the first selected
                // row.
                for (HistoryRow row : HistoryRowAdapter.rows) {
                    if (row.selected) {
                        anySelected = true;
                        break;
                    }
                }
                // With nothing selected, no dialog is shown.
                if (anySelected)
                    BackupUtils.showConfirmDeleteDialog(v, "?", "", activity.reloadListener, false);
                break;
            }
        }
    }
}
