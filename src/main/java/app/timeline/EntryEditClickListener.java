package app.timeline;

import android.view.View;

import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;

import app.backup2.BackupUtils;

/**
 * Editor click handler. Mode 0 asks for delete confirmation through the activity's clickListener.
 * Every other mode passes the click to handleClick.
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
                this._Link.handleClick(view);
                return;
        }
    }
}
