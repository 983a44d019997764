/*
 * Starts a request with a fresh completer and returns the future bound to it.
 */
package app.permission;

import app.futures.CompleterFuture;
import app.futures.FutureCompleter;
import app.futures.FutureResolver;
import app.futures.PendingFuture;

public abstract class RequestExecutor {

    /**
     * The tag defaults to the request's class and is replaced by any non-null value that
     * attachCompleter returns. If attachCompleter throws, the returned handle fails with that
     * exception instead.
     */
    public static CompleterFuture sendRequest(FutureResolver request) {
        FutureCompleter invocation = new FutureCompleter();
        invocation.cancellationFuture = new PendingFuture();
        CompleterFuture handle = new CompleterFuture(invocation);
        invocation.future = handle;
        invocation.tag = request.getClass();

        try {

            final Object fromInvocation = request.attachCompleter(invocation);
            if (fromInvocation != null) {
                invocation.tag = fromInvocation;
            }
        } catch (Exception e) {
            handle.delegate.setException(e);
        }

        return handle;
    }


}
