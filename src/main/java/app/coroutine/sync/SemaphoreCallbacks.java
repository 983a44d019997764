/*
 * Declares onResult and createContext, which maps a d_2 completion to an Object.
 */
package app.coroutine.sync;

import ab.d_2;

public interface SemaphoreCallbacks {
    void onResult(final Object result);

    Object createContext(final d_2 completion);
}
