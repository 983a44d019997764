/*
 * Long-click listener that opens the file menu dialog for the stored file, using the activity's
 * self reference. The modes differ only in the code given to MessageDispatcher together with this
 * listener: 8 for mode 0 and 9 otherwise. Returning false leaves the long click unconsumed.
 */
package app.backup2;

import android.view.View;

import gmin.app.reservations.ts.free.FileManagerActivity;

import java.io.File;

public final class FileLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final FileManagerActivity activity;
    public final File file;

    public FileLongClickListener(FileManagerActivity activity, File file, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                FileManagerActivity self = activity.self;
                MessageDispatcher dispatcher = new MessageDispatcher(8, this);
                AppUtils.showFileMenuDialog(self, file, dispatcher);
                break;
            default:
                FileManagerActivity self1 = activity.self;
                MessageDispatcher dispatcher1 = new MessageDispatcher(9, this);
                AppUtils.showFileMenuDialog(self1, file, dispatcher1);
                break;
        }
        return false;
    }
}
