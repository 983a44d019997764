// Stand-in for the Play services Task as the Remote Config code names it (tasks.BackgroundTask;
// not served): the same complete task as com.google.android.gms.tasks.Task.
package tasks;

import com.google.android.gms.tasks.Task;

public class BackgroundTask extends Task<Object> {
    public BackgroundTask(Object result, Exception exception) {
        super(result, exception);
    }
}
