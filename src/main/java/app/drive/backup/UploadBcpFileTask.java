/*
 * Runnable that replaces the content of the Drive file manager.driveFileId with the local file at
 * manager.localFilePath, renaming it to manager.fileName. uploadBcpFile validates these fields and
 * sets fileName before queueing this task. The callback receives UPLOAD_BCP_FILE_OK, or
 * UPLOAD_BCP_FILE_ERROR when anything throws, such as a missing local file.
 */
package app.drive.backup;

import android.util.Pair;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import callbacks.TaskCallback;

public final class UploadBcpFileTask implements Runnable {
    public final DriveBackupTask manager;
    public final TaskCallback callback;

    public UploadBcpFileTask(DriveBackupTask manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File fileMetadata = new File().setName(manager.fileName);
            java.io.File content = new java.io.File(manager.localFilePath);
            // A null content type is passed, so no MIME type is set for the upload.
            FileContent fileContent = new FileContent(null, content);
            // Send the request to the API.
            File file = manager.drive.files().update(manager.driveFileId,
                    fileMetadata, fileContent).execute();
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_UPLOAD_BCP_FILE_OK,
                    "App Backup File updated on Cloud Drive"));
        } catch (Exception e) {
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_UPLOAD_BCP_FILE_ERROR,
                    "App Backup File Update Failed"));
        }
    }
}
