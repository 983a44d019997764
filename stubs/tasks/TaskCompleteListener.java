// Stand-in for the Play services OnCompleteListener as the Remote Config code names it
// (tasks.TaskCompleteListener; not served).
package tasks;

public interface TaskCompleteListener {
    void onComplete(BackgroundTask task);
}
