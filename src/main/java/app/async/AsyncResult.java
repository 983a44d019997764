package app.async;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** The result of an asynchronous call (merged GMS Tasks code); only what BackgroundTask uses. */
public class AsyncResult {
    private final Object lock = new Object();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    private Object value;
    private Exception error;

    /**
     * A failed result throws WrappedExecutionException around its error. Before completion and
     * after cancellation this returns null, so check complete and canceled first.
     */
    public Object getValue() {
        synchronized (lock) {
            if (error != null)
                throw new WrappedExecutionException(error);
            return value;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public void setValue(Object value) {
        synchronized (lock) {
            // Only the first of setValue, setError or markCanceled counts; later calls are ignored
            // without error.
            if (complete)
                return;
            this.value = value;
            complete = true;
        }
        // Listeners start only after the lock is released. A listener that calls back into this
        // object from another thread therefore does not block on it.
        flush();
    }

    public void setError(Exception e) {
        synchronized (lock) {
            if (complete)
                return;
            // A null e still completes the result, which then reads as a success with a null
            // value.
            this.error = e;
            complete = true;
        }
        flush();
    }

    public void markCanceled() {
        synchronized (lock) {
            if (complete)
                return;
            canceled = true;
            complete = true;
        }
        flush();
    }

    public AsyncResult addSuccessListener(Executor executor, SuccessListener listener) {
        return add(executor, () -> {
            // The outcome is checked when the listener runs, so only listeners that match how the
            // result ended are called.
            if (!canceled && error == null)
                listener.onSuccess(value);
        });
    }

    public AsyncResult addFailureListener(Executor executor, FailureListener listener) {
        return add(executor, () -> {
            if (!canceled && error != null)
                listener.onFailure(error);
        });
    }

    public AsyncResult addCancelListener(Executor executor, CancelListener listener) {
        return add(executor, () -> {
            if (canceled)
                listener.onCanceled();
        });
    }

    private AsyncResult add(Executor executor, Runnable call) {
        // Every listener goes through its executor, also one added after completion.
        Runnable r = () -> executor.execute(call);
        synchronized (lock) {
            // complete is tested under the same lock the completers set it under. A listener added
            // earlier is queued and flushed, and one added later runs at once, so none is lost or
            // run twice.
            if (!complete) {
                pending.add(r);
                return this;
            }
        }
        r.run();
        return this;
    }

    private void flush() {
        ArrayList<Runnable> calls;
        synchronized (lock) {
            // Copied and cleared under the lock, then run outside it, so each queued listener runs
            // once.
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : calls)
            r.run();
    }
}
