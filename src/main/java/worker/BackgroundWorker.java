package worker;

/** A worker that runs its task (merged library code); only what SwitchRunnable uses. */
public class BackgroundWorker implements Runnable {
    public Runnable task;

    @Override
    public void run() {
        // With no task set, run does nothing instead of throwing.
        if (task != null)
            task.run();
    }
}
