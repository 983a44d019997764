package app.timeline;

import android.view.View;

import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;

import app.backup2.BackupUtils;

/**
 * Editor click handler. Mode 0 asks for delete confirmation through the activity's clickListener,
 * mode 1 passes the click to handleClick, every other mode cancels.
 */
public final class EntryEditClickListener implements View.OnClickListener {
    public final int mode;
    public final ActTimeLineEntryEdit _Link;

    public EntryEditClickListener(ActTimeLineEntryEdit link, int mode) {
        this.mode = mode;
        _Link = link;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BackupUtils.showConfirmDeleteDialog(view, "?", "", this._Link.clickListener, false);
                return;
            case 1:
                this._Link.handleClick(view);
                return;
            default:
                // Cancel closes the editor without saving.
                this._Link.setResult(android.app.Activity.RESULT_CANCELED);
                this._Link.finish();
                return;
        }
    }
}
