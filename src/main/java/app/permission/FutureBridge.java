/*
 * Adapts a DeferredTask into a CompleterFuture by linking a FutureCompleter and its future to each
 * other and registering a ResultForwarder, wrapped in a CompletionHandler, on the task.
 */
package app.permission;

import o1.RecordWrapper;
import o1.ResultForwarder;
import app.futures.CompleterFuture;
import app.futures.FutureCompleter;
import r.ResolvableValue;
import tb.CompletionHandler;
import tb.DeferredTask;

public abstract class FutureBridge {
    public static CompleterFuture toListenableFuture(DeferredTask deferred) {
        FutureCompleter completer = new FutureCompleter();
        completer.cancellationFuture = new ResolvableValue();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = RecordWrapper.class;
        try {
            ResultForwarder forwarder = new ResultForwarder(0, completer, deferred);
            deferred.onCompletion(true, new CompletionHandler(2, forwarder));
            // The tag changes from RecordWrapper.class to this string only after registration
            // succeeds; if registration throws, the future is failed with that exception and
            // returned instead of rethrowing.
            completer.tag = "Deferred.asListenableFuture";
            return future;
        } catch (Exception e) {
            future.delegate.setException(e);
            return future;
        }
    }
}
