// Stand-in for com.google.android.gms.internal.consent_sdk.c0_2, the UMP SDK's timing log (not served): g and h hand out
// queues that the callers add timestamps to.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public class c0_2 {
    public final AtomicReference<Object> g = new AtomicReference<Object>(new ConcurrentLinkedQueue<Object>());
    public final AtomicReference<Object> h = new AtomicReference<Object>(new ConcurrentLinkedQueue<Object>());
}
