// Stand-in for com.google.android.gms.internal.consent_sdk.i0, the UMP form's JavaScript action handler (not served).
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public interface i0 {
    Executor zza();

    boolean a(String action, org.json.JSONObject args);
}
