// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.tasks;

import java.util.concurrent.Executor;

public class AsyncOperation {
    public AsyncOperation continueWithTask(Executor executor, Object continuation) {
        return new AsyncOperation();
    }

    public AsyncOperation continueWith(Executor executor, Object continuation) {
        return new AsyncOperation();
    }
}
