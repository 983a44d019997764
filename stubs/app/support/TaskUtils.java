// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.support;

import app.tasks.AsyncOperation;

public final class TaskUtils {
    public static AsyncOperation whenAll(AsyncOperation... tasks) {
        return new AsyncOperation();
    }
}
