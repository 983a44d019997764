/*
 * Runnable that lists non-trashed Drive folders and sets manager.driveFolderId to the id of a
 * folder whose name equals manager.folderName exactly and case-sensitively. The callback gets OK
 * with the id, NOT_EXIST with null, or an error text when the call throws.
 */
package app.drive.backup;

import android.util.Pair;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import callbacks.TaskCallback;

public final class QueryRemoteFolderTask implements Runnable {
    public final DriveBackupTask manager;
    public final TaskCallback callback;

    public QueryRemoteFolderTask(DriveBackupTask manager,
                                 TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reset first, so a missing folder reports NOT_EXIST instead of an earlier id.
        manager.driveFolderId = null;
        try {
            FileList result = manager.drive.files().list()
                    .setQ("mimeType=" + "'application/vnd.google-apps.folder'"
                            + " and " + "trashed=false")
                    .setSpaces("drive").execute();
            // The loop has no break, so when several folders share the name, the last one listed
            // is kept.
            for (File file : result.getFiles()) {
                if (file.getName().equals(manager.folderName)) {
                    manager.driveFolderId = file.getId();
                }
            }
            if (manager.driveFolderId == null || manager.driveFolderId.isEmpty()) {
                callback.onTaskResult(
                        Pair.create(TaskStatus.TASK_QUERY_REMOTE_FOLDER_NOT_EXIST, null)
                );
            } else {
                callback.onTaskResult(Pair.create(
                        TaskStatus.TASK_QUERY_REMOTE_FOLDER_OK,
                        manager.driveFolderId)
                );
            }
        } catch (Exception ex) {
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_QUERY_REMOTE_FOLDER_ERROR,
                    "Drive bcp folder EX")
            );
        }
    }
}
