/*
 * Passes each result in n to yd.b and returns it; the constructor forwards a completion and an h_2
 * context to c_2.
 */
package app.coroutine.checked;

import ab.d_2;
import ab.h_2;

import cb.c_2;

import app.permission.yd;

public final class ResultCheckedSuspend
        extends c_2 {
    public ResultCheckedSuspend(d_2 completion, h_2 context) {
        super(completion, context);
    }

    @Override
    public Object n(Object result) {
        yd.b(result);
        return result;
    }
}
