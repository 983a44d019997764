package app.task;

import app.tasks3.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs commands one at a time on the delegate, starting the next only after the active one
 * finishes.
 */
public final class SerialExecutor implements Executor {
    public final int kind;
    public Runnable active;
    public final ArrayDeque queue;
    public final Object lock;
    public final Executor delegate;

    /**
     * Any kind other than 1 skips the null check on the delegate.
     */
    public SerialExecutor(Executor serialDispatcher, int i) {
        this.kind = i;
        if (i != 1) {
            this.lock = new Object();
            this.queue = new ArrayDeque();
            this.delegate = serialDispatcher;
            return;
        }
        serialDispatcher.getClass();
        this.delegate = serialDispatcher;
        this.queue = new ArrayDeque();
        this.lock = new Object();
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        // Kinds other than 0 wrap the command in a DispatchTask. Kind 0 wraps it in a
        // BackgroundTask, which calls runNext when done.
        if (this.kind != 0) {
            command.getClass();
            synchronized (this.lock) {
                this.queue.offer(new DispatchTask(10, command, this));
                if (this.active == null) {
                    runNext();
                }
            }
            return;
        }
        synchronized (this.lock) {
            this.queue.add(new BackgroundTask(0, this, command));
            // A new command starts immediately only when nothing is active. Otherwise the
            // finishing command starts it.
            if (this.active == null) {
                runNext();
            }
        }
    }

    public final void runNext() {
        // The kind-0 path does not lock here, so callers must already hold lock.
        if (this.kind == 0) {
            Runnable next = (Runnable) this.queue.poll();
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
                return;
            }
            return;
        }
        synchronized (this.lock) {
            Runnable next = (Runnable) this.queue.poll();
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
            }
        }
    }
}
