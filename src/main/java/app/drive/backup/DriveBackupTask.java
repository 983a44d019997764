/*
 * Shared state for a Drive backup flow. Tasks fill it in: SignInTask sets drive, the folder tasks
 * set driveFolderId, and the file tasks set driveFileId. createRemoteFile and uploadBcpFile check
 * their required ids on the calling thread and report missing ones to the callback at once.
 * Otherwise they queue a Runnable on executor, which reports later from that thread, so the ids
 * must be in place before these calls.
 */
package app.drive.backup;

import android.content.Context;
import android.util.Pair;

import com.google.api.services.drive.Drive;

import gmin.app.reservations.ts.free.R;

import java.util.concurrent.ExecutorService;

import callbacks.TaskCallback;

public final class DriveBackupTask {
    public Context context;
    public String folderName;
    public String fileName;
    public String localFilePath;
    public Drive drive;
    public String driveFolderId;
    public String driveFileId;
    public ExecutorService executor;

    // Create the backup file inside the remote folder
    public void createRemoteFile(TaskCallback callback) {
        // This local variable shadows the fileName field. The name is a fixed stem plus the suffix
        // string resource, and the field is not changed.
        String fileName = "bcp-00000000-0000" +
                context.getString(R.string.text_bcp_zipFileSuffix);
        if (driveFolderId == null || driveFolderId.isEmpty()) {
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_CREATE_REMOTE_FILE_ERROR,
                    "Empty Drive Bcp Folder ID."));
        } else {
            executor.execute(new CreateRemoteFileTask(
                    this, fileName, callback)
            );
        }
    }

    public void uploadBcpFile(TaskCallback callback) {
        // Checks run in order and only the first failure is reported, so a missing folder id hides
        // a missing file id.
        if (driveFolderId == null
                || driveFolderId.isEmpty()) {
            callback.onTaskResult(
                    Pair.create(TaskStatus.TASK_UPLOAD_BCP_FILE_ERROR,
                            "Empty Drive Bcp FOLDER_ID."));
        } else if (driveFileId == null
                || driveFileId.isEmpty()) {
            callback.onTaskResult(
                    Pair.create(TaskStatus.TASK_UPLOAD_BCP_FILE_ERROR,
                            "Empty Drive Bcp FILE_ID."));
        } else if (localFilePath == null || localFilePath.isEmpty()) {
            callback.onTaskResult(
                    Pair.create(TaskStatus.TASK_UPLOAD_BCP_FILE_ERROR,
                            "Empty Local Bcp FILE_PATH."));
        } else {
            // Keeps the text after the last slash, so "/data/b/x.zip" becomes "x.zip" and a path
            // with no slash stays whole. UploadBcpFileTask uses this field as the remote name.
            fileName = localFilePath.substring(
                    localFilePath.lastIndexOf("/") + 1);
            executor.execute(new UploadBcpFileTask(this, callback));
        }
    }
}
