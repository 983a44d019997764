// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.callbacks;

public class TaskContinuation {
    public TaskContinuation(Object fetcher, Object first, Object second, int kind) {
    }
}
