/*
 * Runnable that creates a folder named manager.folderName at the Drive root and stores its id in
 * manager.driveFolderId. The callback receives the folder id as the OK payload, or an error text
 * when the response is null or the call throws.
 */
package app.drive.backup;

import android.util.Pair;

import com.google.api.services.drive.model.File;

import java.util.Collections;

import callbacks.TaskCallback;

public final class CreateRemoteFolderTask implements Runnable {
    public final DriveBackupTask manager;
    public final TaskCallback callback;

    public CreateRemoteFolderTask(DriveBackupTask manager,
                                  TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // driveFolderId is not reset here, so on error it keeps whatever value it had before.
        try {
            File folder = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("application/vnd.google-apps.folder")
                    .setName(manager.folderName);
            folder = manager.drive.files().create(folder).execute();
            if (folder == null) {
                callback.onTaskResult(Pair.create(
                        TaskStatus.TASK_CREATE_REMOTE_FOLDER_ERROR,
                        "Could not create Drive folder."));
                return;
            }
            manager.driveFolderId = folder.getId();
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_CREATE_REMOTE_FOLDER_OK,
                    manager.driveFolderId)
            );
        } catch (Exception ex) {
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_CREATE_REMOTE_FOLDER_ERROR,
                    "Create Drive folder EX")
            );
        }
    }
}
