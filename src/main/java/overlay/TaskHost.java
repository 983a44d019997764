package overlay;

import android.app.Activity;

/** Host of an overlay task (merged library code); only what SwitchRunnable uses. */
public class TaskHost {
    /**
     * Both fields are public and start as null and false.
     */
    public Activity activity;
    public boolean finishRequested;
}
