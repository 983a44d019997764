package callbacks;

import android.util.Pair;

import app.drive.backup.TaskStatus;

/**
 * Receives the outcome of one Drive backup step: the step's status and a message or the id it
 * found or created.
 */
public interface TaskCallback {
    /**
     * The second value is a message or an id, depending on the status.
     */
    void onTaskResult(Pair<TaskStatus, String> result);
}
