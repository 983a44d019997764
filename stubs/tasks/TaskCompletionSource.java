// Stand-in for Google Play services Tasks: only the members that app.tasks3.DispatchTask calls.
package tasks;

public class TaskCompletionSource {
    public void setException(Exception e) {
    }

    public void setResult(Object result) {
    }
}
