package ba;

import android.content.Context;
import android.util.Pair;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.drive.backup.SignInTask;
import app.drive.backup.TaskStatus;
import callbacks.TaskCallback;
import gmin.app.reservations.ts.free.R;

/**
 * First step of a network backup, run on the task's executor: writes the local backup file (the
 * same zip as the backup to a file, with photos) into the backup folder and starts the Drive steps
 * with the sign-in. The callback (v8.UploadCallback) runs the next steps as each one reports.
 */
public final class DriveBackupRunnable implements Runnable {
    public final DriveBackupTask task;
    public final TaskCallback callback;

    public DriveBackupRunnable(DriveBackupTask task, TaskCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = task.ctx;
        String dir = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_bcp_path));
        // An unset or blank configured folder falls back to the app's first external files
        // directory.
        if (dir == null || dir.trim().isEmpty()) {
            dir = "" + context.getExternalFilesDirs(null)[0];
        }
        DbHelper dbHelper = new DbHelper(context);
        String localFile;
        try {
            localFile = BackupUtils.createBackupZip(dir, context, dbHelper, true);
        } finally {
            dbHelper.close();
        }
        // A null path reports the local-file error and stops before any Drive step.
        if (localFile == null) {
            callback.onTaskResult(Pair.create(TaskStatus.TASK_CREATE_LOCAL_BCP_FILE_ERR, "Could not create the backup file."));
            return;
        }
        app.drive.backup.DriveBackupTask steps = new app.drive.backup.DriveBackupTask();
        steps.context = context;
        steps.executor = task.executor;
        steps.folderName = task.backupFilenamePrefix;
        steps.localFilePath = localFile;
        // The steps are stored on the task before any report, so later steps and the callback find
        // them.
        task.steps = steps;
        // The local-file result is reported before sign-in is queued, so the callback sees the
        // steps in order.
        callback.onTaskResult(Pair.create(TaskStatus.TASK_CREATE_LOCAL_BCP_FILE_OK, localFile));
        task.executor.execute(new SignInTask(steps, callback));
    }
}
