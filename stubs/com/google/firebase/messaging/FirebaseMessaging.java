// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging; not
// served). b is the app context; the static b(syncTask, delay) (the shrunk syncWithDelaySecondsInternal)
// schedules nothing, since there is no messaging service here.
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public Context b;

    public FirebaseMessaging(Context context) {
        this.b = context;
    }

    public static void b(Object syncTask, long delaySeconds) {
    }
}
