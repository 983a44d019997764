/*
 * Three-argument callback that chooses its cleanup by state, reading the Throwable from the first
 * argument and always returning kotlin.Unit.INSTANCE. State 0 clears the Mutex owner field and
 * calls onResult(null), state 1 releases a Semaphore, and any other state passes the cause to a
 * ResumeAction. The Mutex constructor fixes state 0 with the mutex as owner.
 */
package app.coroutine.sync;

import app.functions.q_2;

public final class CancellationHandler implements q_2 {
    public final int state;
    public final Object owner;

    // Mutex
    public CancellationHandler(final Mutex mutex,
                               final DelegatingContinuation cont) {
        this.state = 0;
        this.owner = mutex;
    }

    public CancellationHandler(final int state, final Object owner) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public Object f(final Object t1, final Object t2, final Object t3) {
        final Throwable cause = (Throwable) t1;

        switch (this.state) {
            case 0: {
                Mutex mutex = (Mutex) this.owner;
                // The owner field is reset before onResult runs, so the mutex records no holder
                // while the result is delivered.
                Mutex.OWNER_UPDATER.set(mutex, null);
                mutex.onResult(null);
                break;
            }
            case 1: {
                Semaphore target = (Semaphore) this.owner;
                target.release();
                break;
            }
            default: {
                ResumeAction action = (ResumeAction) this.owner;
                action.h(cause);
                break;
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
