/*
 * Closes a ResourceHandle according to its runtime type and rethrows any failure unchecked. When a
 * primary Throwable is passed in, a close error is attached to it instead of thrown; otherwise the
 * handle is closed, shut down and awaited, recycled, or reported as unsupported.
 */
package app.permission;

import android.content.res.TypedArray;

import com.google.android.gms.internal.ads.ln1;

import logging.AppLog;
import app.sqlite.ResourceHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceCloser {
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public static final void closeQuietly(ResourceHandle resourceHandle, Throwable th) {
        ResourceHandle typedArray = resourceHandle;
        if (typedArray != null) {
            try {
                // With a primary error pending, a close failure goes to
                // ThrowableUtils.addSuppressed and is swallowed, so th is not replaced.
                if (th != null) {
                    try {
                        ln1.m(typedArray);
                    } catch (Throwable closeError) {
                        ThrowableUtils.addSuppressed(th, closeError);
                    }
                } else if (typedArray instanceof AutoCloseable) {
                    typedArray.close();
                } else if (typedArray instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) typedArray;
                    // The shared common pool is never shut down.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;
                            // Waits in one-day slices until termination; the first interrupt
                            // triggers shutdownNow, waiting continues, and the interrupt flag is
                            // restored afterwards.
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (typedArray instanceof TypedArray) {
                    ((TypedArray) typedArray).recycle();
                } else {
                    AppLog.unsupported();
                }
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }
    }
}
