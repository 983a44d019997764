package t8;

import android.content.Context;

import app.tasks3.CheckChangeListener;
import ba.DriveBackupTask;
import v8.UploadCallback;

/**
 * The state of the automatic network backup run by BgWorkerDrive (kind 6): its context, the
 * change check that decides whether a backup is due, the backup to Drive and the callback that
 * runs its steps. The worker passes false as the second argument (flag); nothing reads it.
 */
public final class NtbcpTask {
    /**
     * Every field other than kind and flag starts null. UploadCallback reads context and
     * driveBackupTask, so set both before any step reports.
     */
    public final int kind;
    public final boolean flag;
    public Context context;
    public CheckChangeListener changeChecker;
    public DriveBackupTask driveBackupTask;
    public UploadCallback uploadCallback;

    public NtbcpTask(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
