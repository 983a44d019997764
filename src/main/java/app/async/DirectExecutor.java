package app.async;

import java.util.concurrent.Executor;

/** Runs each command on the calling thread (merged GMS Tasks code). */
public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Runs inline, so a listener runs on whichever thread completes the result or adds the
        // listener.
        command.run();
    }
}
