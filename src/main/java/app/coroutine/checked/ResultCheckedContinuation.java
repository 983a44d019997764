/*
 * Subclass of g_2 whose n override passes each result to yd.b, then returns that same object.
 */
package app.coroutine.checked;

import ab.d_2;

import cb.g_2;

import app.permission.yd;

public final class ResultCheckedContinuation
        extends g_2 {
    public ResultCheckedContinuation(
            d_2 $completion) {
        super($completion);
    }

    @Override
    public Object n(Object result) {
        yd.b(result);
        return result;
    }
}
