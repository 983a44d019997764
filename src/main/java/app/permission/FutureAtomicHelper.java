/*
 * Declares abstract operations on FutureWaiter and FutureBase. Two store a thread or a next node
 * into a waiter, and three take an old and a new value and report the outcome as a boolean.
 */
package app.permission;

import app.futures.FutureBase;
import app.futures.FutureListener;
import app.futures.FutureWaiter;

public abstract class FutureAtomicHelper {
    public abstract void putThread(FutureWaiter waiters, Thread waiter);

    public abstract void putNext(FutureWaiter waiters, FutureWaiter waiter);

    public abstract boolean casWaiters(FutureBase future, FutureWaiter oldValue, FutureWaiter newValue);

    public abstract boolean casListeners(FutureBase future, FutureListener oldValue, FutureListener newValue);

    public abstract boolean casValue(FutureBase future, Object oldValue, Object newValue);
}
