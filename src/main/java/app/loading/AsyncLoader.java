package app.loading;

import androidx.lifecycle.MutableLiveData;

import app.loader.LoadTask;

/** A loader running LoadTasks (merged androidx.loader code); only what BackgroundTask uses. */
public class AsyncLoader {
    public LoadTask task;
    public LoadTask cancellingTask;
    public boolean abandoned;
    public MutableLiveData<Object> liveData;
    public Runnable pendingLoad;

    public void executePending() {
        // pendingLoad is cleared before run, so a load that queues another one while running keeps
        // it.
        if (cancellingTask == null && task == null && pendingLoad != null) {
            Runnable r = pendingLoad;
            pendingLoad = null;
            r.run();
        }
    }
}
