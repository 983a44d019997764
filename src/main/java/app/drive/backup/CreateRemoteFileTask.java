/*
 * Runnable that creates a file named fileName, typed application/x-binary, under the Drive folder
 * in manager.driveFolderId. The new id goes into manager.driveFileId. Exactly one outcome reaches
 * the callback: OK when a non-empty id came back, or CREATE_REMOTE_FILE_ERROR for a null result,
 * an empty id or any thrown exception.
 */
package app.drive.backup;

import android.util.Pair;

import com.google.api.services.drive.model.File;

import java.util.Collections;

import callbacks.TaskCallback;

public final class CreateRemoteFileTask implements Runnable {
    public final DriveBackupTask manager;
    public final String fileName;
    public final TaskCallback callback;

    public CreateRemoteFileTask(DriveBackupTask manager,
                                String fileName,
                                TaskCallback callback) {
        this.manager = manager;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Cleared first, so a failed create leaves no id from an earlier run for uploadBcpFile to
        // use.
        manager.driveFileId = null;
        try {
            File metadata = new File()
                    .setMimeType("application/x-binary")
                    .setName(fileName);
            // The folder id is read when run executes. createRemoteFile checked it only when
            // queueing the task.
            metadata.setParents(Collections.singletonList(manager.driveFolderId));
            File result = manager.drive.files().create(metadata).execute();
            if (result != null) {
                manager.driveFileId = result.getId();
            }
            // Covers both a null response and a response without an id.
            if (manager.driveFileId == null
                    || manager.driveFileId.isEmpty()) {
                callback.onTaskResult(
                        Pair.create(TaskStatus.TASK_CREATE_REMOTE_FILE_ERROR,
                                "Could not create Drive Bcp File."));
            } else {
                callback.onTaskResult(
                        Pair.create(
                                TaskStatus.TASK_CREATE_REMOTE_FILE_OK,
                                "Created Bcp File."));
            }
        } catch (Exception e) {
            callback.onTaskResult(
                    Pair.create(TaskStatus.TASK_CREATE_REMOTE_FILE_ERROR,
                            "Could not create Drive Bcp File."));
        }
    }
}
