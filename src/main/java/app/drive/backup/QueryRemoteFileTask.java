/*
 * Runnable that lists Drive files matching the query and stores in manager.driveFileId the id of
 * the first file whose slash-free name fully matches the regex namePattern. The callback gets OK
 * with the id or NOT_EXIST with a null payload. Any exception, including one from a bad query or
 * pattern, is reported as QUERY_REMOTE_FILE_ERROR.
 */
package app.drive.backup;

import android.util.Pair;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import callbacks.TaskCallback;

public final class QueryRemoteFileTask implements Runnable {
    public final DriveBackupTask manager;
    public final String query;
    public final String namePattern;
    public final TaskCallback callback;

    public QueryRemoteFileTask(DriveBackupTask manager, String query,
                               String namePattern, TaskCallback callback) {
        this.manager = manager;
        this.query = query;
        this.namePattern = namePattern;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reset first, so a search with no match never reports an id left by an earlier run.
        manager.driveFileId = null;
        try {
            FileList result = manager.drive.files().list().setQ(query)
                    .setSpaces("drive").execute();
            if (result != null) {
                for (File file : result.getFiles()) {
                    // Slashes are stripped before matching. matches needs the whole name to fit,
                    // so pattern "bcp-.*" accepts "bcp-1.zip" but not "old-bcp-1.zip".
                    String cleaned = file.getName().replaceAll("/", "");
                    if (cleaned.matches(namePattern)) {
                        manager.driveFileId = file.getId();
                        // The first match in list order wins.
                        break;
                    }
                }
            }
            if (manager.driveFileId == null || manager.driveFileId.isEmpty()) {
                callback.onTaskResult(
                        Pair.create(TaskStatus.TASK_QUERY_REMOTE_FILE_NOT_EXIST, null));
            } else {
                callback.onTaskResult(Pair.create(
                        TaskStatus.TASK_QUERY_REMOTE_FILE_OK,
                        manager.driveFileId)
                );
            }
        } catch (Exception e) {
            callback.onTaskResult(Pair.create(
                    TaskStatus.TASK_QUERY_REMOTE_FILE_ERROR,
                    "Could not list drive files.")
            );
        }
    }
}
