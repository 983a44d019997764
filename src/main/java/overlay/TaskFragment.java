package overlay;

/** Overlay fragment (merged library code); only what SwitchRunnable uses. */
public class TaskFragment {
    public Runnable reloader;

    public void reload() {
        // Without a reloader set, reload() does nothing.
        if (reloader != null)
            reloader.run();
    }
}
