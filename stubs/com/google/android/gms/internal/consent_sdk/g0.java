// Stand-in for com.google.android.gms.internal.consent_sdk.g0, the UMP SDK's worker executor (not served). Runs each task on
// the main thread's handler, where the SDK would post its answers anyway.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public class g0 implements Executor {
    @Override
    public void execute(Runnable command) {
        h0_2.a.post(command);
    }
}
