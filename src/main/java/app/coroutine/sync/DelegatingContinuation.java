/*
 * Wraps a tb.g_2 continuation for a Mutex, forwarding a, e, m and the context straight to the
 * delegate. Both resume paths clear the mutex's owner field. d clears it first, then resumes the
 * delegate with kotlin.Unit.INSTANCE under a state-2 CancellationHandler wrapping a state-0
 * ResumeAction. j clears it only when the delegate's j returns a non-null e9.e.
 */
package app.coroutine.sync;

import app.functions.q_2;

import tb.m1_2;

import yb.r_2;

public final class DelegatingContinuation implements tb.f_2, m1_2 {
    public final Mutex owner;
    public final tb.g_2 delegate;

    public DelegatingContinuation(
            final Mutex $receiver,
            final tb.g_2 delegate) {
        this.owner = $receiver;
        this.delegate = delegate;
    }

    @Override
    public void a(final r_2 value, int mode) {
        this.delegate.a(value, mode);
    }

    /**
     * If the handler later fires, the ResumeAction it wraps calls owner.onResult(null).
     */
    @Override
    public void d(final Object value, final q_2 onCtxAction) {
        Mutex.OWNER_UPDATER.set(this.owner, null);
        ResumeAction action = new ResumeAction(this.owner, this);
        tb.g_2 delegate = this.delegate;
        // Keeps the delegate's own mode. value and onCtxAction are ignored, and kotlin.Unit.INSTANCE is
        // resumed.
        int mode = delegate.A;
        // Cancellation handling
        CancellationHandler handler = new CancellationHandler(2, action);
        delegate.C(kotlin.Unit.INSTANCE, mode, handler);
    }

    @Override
    public void e(final Object p0) {
        this.delegate.e(p0);
    }

    @Override
    public ab.h_2 getContext() {
        // Return original context of delegate continuation
        return this.delegate.C;
    }

    /**
     * The state-0 CancellationHandler passed to the delegate clears the owner and calls
     * onResult(null) when invoked. A null return leaves the owner field untouched.
     */
    @Override
    public e9.e j(final Object value, final q_2 onCtxAction) {
        final wa.l_2 unit = (wa.l_2) value;
        Mutex mutex = this.owner;
        CancellationHandler handler = new CancellationHandler(mutex, this);
        e9.e SYMBOL = this.delegate.j(unit, handler);
        if (SYMBOL != null) {
            Mutex.OWNER_UPDATER.set(this.owner, null);
        }
        return SYMBOL;
    }

    @Override
    public void m(final Object value) {
        tb.g_2 delegate = this.delegate;
        delegate.m(value);
    }
}
