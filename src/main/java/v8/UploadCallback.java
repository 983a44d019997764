package v8;

import android.content.Context;
import android.util.Pair;

import java.util.regex.Pattern;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.drive.backup.CreateRemoteFolderTask;
import app.drive.backup.DriveBackupTask;
import app.drive.backup.QueryRemoteFileTask;
import app.drive.backup.QueryRemoteFolderTask;
import app.drive.backup.TaskStatus;
import callbacks.TaskCallback;
import gmin.app.reservations.ts.free.R;
import t8.NtbcpTask;

/**
 * Runs the network backup steps one after the other (kind 4): after the sign-in the backup folder
 * is looked up and created when missing, then the backup file in it, created when missing, and
 * finally the local backup is uploaded into it. A successful upload records its time, so the next
 * run only uploads after further changes; a failed step ends the run with an error notification.
 */
public final class UploadCallback implements TaskCallback {
    public final int kind;
    public final NtbcpTask ntbcpTask;
    /**
     * The outcome of the last step.
     */
    public volatile TaskStatus lastStatus;

    public UploadCallback(int kind, NtbcpTask ntbcpTask) {
        this.kind = kind;
        this.ntbcpTask = ntbcpTask;
    }

    @Override
    public void onTaskResult(Pair<TaskStatus, String> result) {
        // Recorded before the switch, so every status is kept, including those that return at
        // once.
        lastStatus = result.first;
        ba.DriveBackupTask backup = ntbcpTask.driveBackupTask;
        DriveBackupTask steps = backup.steps;
        Context context = ntbcpTask.context;
        switch (result.first) {
            // Creating the local file only reports progress; no further step follows from it.
            case TASK_CREATE_LOCAL_BCP_FILE_OK:
                return;
            case TASK_SIGN_IN_OK:
                // The Drive service is copied onto the backup before the first remote step runs.
                backup.driveService = steps.drive;
                // Each step reports back into this method, which starts the next one.
                backup.executor.execute(new QueryRemoteFolderTask(steps, this));
                return;
            case TASK_QUERY_REMOTE_FOLDER_NOT_EXIST:
                backup.executor.execute(new CreateRemoteFolderTask(steps, this));
                return;
            case TASK_QUERY_REMOTE_FOLDER_OK:
            case TASK_CREATE_REMOTE_FOLDER_OK: {
                // The backup file in the folder: the one made by createRemoteFile, or one that an
                // upload has named after a local backup.
                String suffix = Pattern.quote(context.getString(R.string.text_bcp_zipFileSuffix));
                // The query limits the search to files whose parent is the backup folder and that
                // are not in the trash.
                backup.executor.execute(new QueryRemoteFileTask(steps,
                        "'" + steps.driveFolderId + "' in parents and trashed = false",
                        "bcp-[0-9]{8}-[0-9]{4}" + suffix, this));
                return;
            }
            case TASK_QUERY_REMOTE_FILE_NOT_EXIST:
                steps.createRemoteFile(this);
                return;
            case TASK_QUERY_REMOTE_FILE_OK:
            case TASK_CREATE_REMOTE_FILE_OK:
                steps.uploadBcpFile(this);
                return;
            case TASK_UPLOAD_BCP_FILE_OK: {
                backup.uploadedFileId = steps.driveFileId;
                // Closed in finally, so a failing write still releases the database helper.
                DbHelper dbHelper = new DbHelper(context);
                try {
                    // Only a successful upload stores the time, so a failed run leaves the next
                    // run due.
                    BackupUtils.setUploadTimestamp(System.currentTimeMillis(), context, dbHelper);
                } finally {
                    dbHelper.close();
                }
                return;
            }
            // Any status not listed above ends the run. result.second is shown after the failure
            // text, and a null reason prints as "null".
            default:
                // every error status ends the run
                BackupUtils.showReminderNotification(context, context.getString(R.string.text_NC_ID_NTBCP_stbar),
                        context.getString(R.string.text_NCname_NTBCP_stbar), 1002,
                        context.getString(R.string.text_failed) + ": " + result.second,
                        R.drawable.ic_cloud_upload_err_stbar);
        }
    }
}
