// Stand-in for com.google.android.gms.internal.consent_sdk.h_2, the UMP task that runs one JavaScript action on a handler (not served).
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class h_2 implements Callable<Boolean> {
    public final i0 handler;
    public final String action;
    public final JSONObject args;

    public h_2(i0 handler, String action, JSONObject args, int kind) {
        this.handler = handler;
        this.action = action;
        this.args = args;
    }

    @Override
    public Boolean call() {
        return handler.a(action, args);
    }
}
