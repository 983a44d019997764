// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package app.permission;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskUtil {
    public static Object awaitTask(Future<?> task) throws InterruptedException, ExecutionException {
        return task.get();
    }

    private TaskUtil() {
    }
}
