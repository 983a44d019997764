/*
 * Puts several unrelated jobs behind one Callable, chosen by an integer task type and given one
 * untyped argument that each branch casts to its own type. Type 1 pages through owned in-app
 * purchases from a billing service binder. Type 2 probes the highest supported subscription and
 * in-app API levels, sets capability flags and reports success or failure through the connection.
 * Type 3 runs a task at low thread priority, and types 0 and 4 to 7 each make a single delegated
 * call. Any other type, including the 8 set by one constructor, ends in an IllegalStateException.
 */
package app.ads;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.play_billing.e4_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.i1_2;
import com.google.android.gms.internal.play_billing.s2_2;
import com.google.android.gms.internal.play_billing.u4_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.permission.ph;
import app.permission.z0_2;

import app.tasks2.p_2;

import measurement.service.e1_2;
import measurement.service.t2_2;
import measurement.service.w0_2;

public final class BackgroundTask2 implements Callable {
    public final int taskType;
    public final Object argument;

    public BackgroundTask2(int taskType, Object argument) {
        this.taskType = taskType;
        this.argument = argument;
    }

    /**
     * Builds a type 8 task whose argument is the service, so call() runs the default branch, which
     * always throws.
     */
    public BackgroundTask2(e1_2 service, y5.r_2 params, String name) {
        this.taskType = 8;
        this.argument = service;
    }

    /**
     * Builds a type 1 task over the billing client, so call() runs the paged owned-purchase query.
     */
    public BackgroundTask2(d3.a_2 billingClient, d3.c_2 listener) {
        this.taskType = 1;
        this.argument = billingClient;
    }

    /**
     * Runs the branch for taskType on the calling thread; a wrong argument type for that branch
     * fails with ClassCastException at the cast.
     */
    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0: {
                TaskUtil taskUtil = ActionHandler.taskUtil;
                ActionHandler handler = y3.k_2.C.c;
                // The result is whatever ActionHandler.handleUri yields for the argument cast to
                // Uri.
                return ActionHandler.handleUri((Uri) this.argument);
            }
            // Loops over result pages, passing each page's continuation token to the next request
            // and adding every page's purchases to one shared list. The loop stops on an empty
            // token, a null service, an exception from the call, an invalid bundle or an
            // undecodable purchase, leaving the outcome in result.
            case 1: { // queryPurchases
                o9.c_2 result;
                d3.a_2 client = (d3.a_2) this.argument;
                client.getClass();
                i1_2.f("BillingClient", "Querying owned items, item type: ".concat("inapp"));
                ArrayList purchases = new ArrayList();
                boolean supportsApi9 = client.m;
                boolean supportsApi19 = client.s;
                client.u.getClass();
                client.u.getClass();
                Long extraParam = client.y;
                // Extra parameters are built once from the client's capability flags and reused
                // for every page.
                Bundle extraParams = i1_2.c(supportsApi9, supportsApi19, client.c, extraParam);
                // Starts null, so the first request carries no token; later requests carry the
                // token from the previous response.
                String continuationToken = null;
                fetch:
                while (true) {
                    com.google.android.gms.internal.play_billing.d_2 service;
                    Bundle response;
                    try {
                        // h is read under the client.a lock and then used outside it; a null value
                        // ends paging with code 119 before any call is made.
                        synchronized (client.a) {
                            service = client.h;
                        }
                        if (service == null) {
                            result = client.p(d3.o_2.k, 119, "Service has been reset to null", null);
                            break;
                        }
                        if (client.m) {
                            // With m set, the version is 19 when s is true and 9 otherwise, and
                            // the extras are sent; without m, the S3 call takes only the package
                            // name and token.
                            int apiVersion = true != client.s ? 9 : 19;
                            String packageName = client.f.getPackageName();
                            response = ((com.google.android.gms.internal.play_billing.b_2) service)
                                    .T3(apiVersion, packageName, continuationToken, extraParams);
                        } else {
                            String packageName = client.f.getPackageName();
                            response = ((com.google.android.gms.internal.play_billing.b_2) service)
                                    .S3(packageName, continuationToken);
                        }
                    } catch (DeadObjectException e) {
                        // A DeadObjectException is reported with d3.o_2.k and any other exception
                        // with d3.o_2.i, both with code 52; either one ends paging.
                        result = client.p(d3.o_2.k, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    } catch (Exception e) {
                        result = client.p(d3.o_2.i, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    }
                    // z0_2.a checks the bundle; any result other than d3.o_2.j ends paging with
                    // the code it returned in z.
                    d3.h_2 responseCheck = z0_2.a(response, "getPurchase()");
                    d3.b_2 billingResult = (d3.b_2) responseCheck.A;
                    if (billingResult != d3.o_2.j) {
                        result = client.p(billingResult, responseCheck.z, "Purchase bundle invalid", null);
                        break;
                    }
                    // The three lists are read as parallel by index, and the loop bound comes from
                    // the data list, so the item and signature lists must be at least as long.
                    ArrayList<String> skus = response.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseData = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean hasEmptyToken = false;
                    int size = purchaseData.size();
                    for (int i = 0; i < size; i++) {
                        String data = purchaseData.get(i);
                        String signature = signatures.get(i);
                        i1_2.f("BillingClient", "Sku is owned: ".concat(String.valueOf(skus.get(i))));
                        Purchase purchase;
                        try {
                            purchase = new Purchase(data, signature);
                        } catch (JSONException e) {
                            result = client.p(d3.o_2.i, 51, "Got an exception trying to decode the purchase!", e);
                            // A purchase that fails JSON parsing ends both loops at once through
                            // the fetch label, with code 51 and d3.o_2.i.
                            break fetch;
                        }
                        JSONObject purchaseJson = purchase.c;
                        // The token is read from "token", falling back to "purchaseToken" when
                        // that key is absent; an empty value is logged, but the purchase is still
                        // added.
                        if (TextUtils.isEmpty(purchaseJson.optString("token", purchaseJson.optString("purchaseToken")))) {
                            i1_2.g("BillingClient", "BUG: empty/null token!");
                            hasEmptyToken = true;
                        }
                        purchases.add(purchase);
                    }
                    // Empty tokens are reported through client.u once per page, however many that
                    // page held.
                    if (hasEmptyToken) {
                        client.u(26, 9, d3.o_2.i);
                    }
                    continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
                    i1_2.f("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    // An absent or empty continuation token marks the last page: result becomes an
                    // o9.c_2 with 7, d3.o_2.j and every purchase gathered across all pages.
                    if (TextUtils.isEmpty(continuationToken)) {
                        result = new o9.c_2(7, d3.o_2.j, purchases);
                        break;
                    }
                }
                if (((List) result.z) == null) {
                    com.google.android.gms.internal.play_billing.x_2 listHelper =
                            com.google.android.gms.internal.play_billing.a0_2.z;
                    com.google.android.gms.internal.play_billing.m0_2 emptyList =
                            com.google.android.gms.internal.play_billing.m0_2.C;
                }
                // Returns null on every path, whichever way the loop ended.
                return null;
            }
            // After a connection, probes subscription and then in-app API levels from 23 down to 3
            // and stores the highest level that answers 0, plus the flags derived from it. The
            // outcome goes to connection.a and to a logged event.
            case 2: { // check the supported billing API levels after connecting
                d3.f_2 connection = (d3.f_2) this.argument;
                int previousState;
                // If b is already 3 under the lock, the task ends at once with no probe and no
                // report; otherwise b is kept to choose how the outcome is logged.
                synchronized (connection.z.a) {
                    if (connection.z.b == 3) {
                        return null;
                    }
                    previousState = connection.z.b;
                }
                Bundle bundle;
                // isEmpty(null) is true, so bundle is null here and every probe below takes the
                // raw parcel path.
                if (!TextUtils.isEmpty(null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", (String) null);
                    d3.a_2 client = connection.z;
                    i1_2.b(bundle, client.c, client.y);
                } else {
                    bundle = null;
                }
                int responseCode;
                int errorCode;
                // 0 when the previous state was 1, otherwise 1
                int reconnectFlag;
                String exceptionDetail;
                // Labelled blocks route control: leaving or finishing supported falls through to
                // the shared reporting after checked, and break failed jumps to the exception
                // mapping. The null-service path returns directly.
                checked:
                {
                    Exception failure;
                    failed:
                    {
                        com.google.android.gms.internal.play_billing.d_2 service;
                        try {
                            synchronized (connection.z.a) {
                                service = connection.z.h;
                            }
                        } catch (Exception e) {
                            failure = e;
                            break failed;
                        }
                        d3.a_2 client = connection.z;
                        if (service != null) {
                            supported:
                            {
                                p_2 stateListener;
                                try {
                                    String packageName = client.f.getPackageName();
                                    responseCode = 3;
                                    int subsLevel = 23;
                                    // Levels descend one at a time and the loop stops at the first
                                    // answer of 0; if all of 23 to 3 fail, subsLevel becomes 0.
                                    // For example, a non-zero answer at 23 and 0 at 22 leave
                                    // subsLevel at 22.
                                    while (true) {
                                        if (subsLevel < 3) {
                                            subsLevel = 0;
                                            break;
                                        }
                                        if (bundle == null) {
                                            ug binder = (com.google.android.gms.internal.play_billing.b_2) service;
                                            Parcel data = binder.b2();
                                            data.writeInt(subsLevel);
                                            data.writeString(packageName);
                                            data.writeString("subs");
                                            // Each probe is a raw binder transaction with code 1
                                            // carrying the level, package name and item type; the
                                            // reply's first int is the response code, and the
                                            // reply is recycled after reading.
                                            Parcel reply = binder.r2(data, 1);
                                            responseCode = reply.readInt();
                                            reply.recycle();
                                        } else {
                                            responseCode = ((com.google.android.gms.internal.play_billing.b_2) service)
                                                    .P2(subsLevel, packageName, "subs", bundle);
                                        }
                                        if (responseCode == 0) {
                                            i1_2.f("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                                            break;
                                        }
                                        subsLevel--;
                                    }
                                    // j is true only if some subscription level of 3 or more
                                    // answered 0; errorCode becomes 9 when none did and 1
                                    // otherwise.
                                    connection.z.j = subsLevel >= 3;
                                    if (subsLevel < 3) {
                                        i1_2.f("BillingClient",
                                                "In-app billing API does not support subscription on this device.");
                                        errorCode = 9;
                                    } else {
                                        errorCode = 1;
                                    }
                                    // The in-app probe mirrors the subscription one, but k is
                                    // written only on an answer of 0, so when every level fails k
                                    // keeps its earlier value.
                                    for (int inAppLevel = 23; inAppLevel >= 3; inAppLevel--) {
                                        if (bundle == null) {
                                            ug binder = (com.google.android.gms.internal.play_billing.b_2) service;
                                            Parcel data = binder.b2();
                                            data.writeInt(inAppLevel);
                                            data.writeString(packageName);
                                            data.writeString("inapp");
                                            Parcel reply = binder.r2(data, 1);
                                            responseCode = reply.readInt();
                                            reply.recycle();
                                        } else {
                                            responseCode = ((com.google.android.gms.internal.play_billing.b_2) service)
                                                    .P2(inAppLevel, packageName, "inapp", bundle);
                                        }
                                        if (responseCode == 0) {
                                            connection.z.k = inAppLevel;
                                            i1_2.f("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                            break;
                                        }
                                    }
                                    d3.a_2 levels = connection.z;
                                    int inAppSupported = levels.k;
                                    // Each flag records whether k reaches its threshold; for
                                    // example, a k of 17 sets r, q, p, o, n, m and l and clears t
                                    // and s.
                                    levels.t = inAppSupported >= 21;
                                    levels.s = inAppSupported >= 19;
                                    levels.r = inAppSupported >= 17;
                                    levels.q = inAppSupported >= 16;
                                    levels.p = inAppSupported >= 15;
                                    levels.o = inAppSupported >= 14;
                                    levels.n = inAppSupported >= 10;
                                    levels.m = inAppSupported >= 9;
                                    levels.l = inAppSupported >= 6;
                                    // errorCode 36 replaces the 9 or 1 from the subscription check
                                    // whenever k is below 3.
                                    if (inAppSupported < 3) {
                                        i1_2.g("BillingClient",
                                                "In-app billing API version 3 is not supported on this device.");
                                        errorCode = 36;
                                    }
                                    // responseCode holds the last in-app probe's answer, so it is
                                    // non-zero only when no in-app level answered 0. In that case
                                    // m(0) is called and the failure reporting after checked runs
                                    // with errorCode as set above.
                                    if (responseCode != 0) {
                                        reconnectFlag = previousState == 1 ? 0 : 1;
                                        connection.z.m(0);
                                        break supported;
                                    }
                                    // b is checked again under the lock: a 3 ends the task without
                                    // a report, otherwise m(2) is called and listener e is
                                    // captured while still locked.
                                    synchronized (connection.z.a) {
                                        if (connection.z.b == 3) {
                                            return null;
                                        }
                                        reconnectFlag = previousState == 1 ? 0 : 1;
                                        connection.z.m(2);
                                        stateListener = connection.z.e;
                                    }
                                } catch (Exception e) {
                                    failure = e;
                                    break failed;
                                }
                                // The listener gets the t flag outside the lock; an exception from
                                // it is handled like a failed probe, so m(0) is then called and a
                                // failure is reported.
                                if (stateListener != null) {
                                    try {
                                        stateListener.k(connection.z.t);
                                    } catch (Exception e) {
                                        failure = e;
                                        break failed;
                                    }
                                }
                            }
                            exceptionDetail = null;
                            break checked;
                        }
                        // With no service, m(0) is called, the disconnect is logged with codes 119
                        // and 6 and passed to connection.a, and the task returns without the
                        // shared reporting below.
                        try {
                            client.m(0);
                            d3.a_2 current = connection.z;
                            d3.b_2 disconnected = d3.o_2.k;
                            current.u(119, 6, disconnected);
                            connection.a(disconnected);
                            return null;
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                    // Exceptions from the service read, the probes, the lock block or the listener
                    // land here. Their class picks the code, tested from the most specific:
                    // DeadObjectException 101, any other RemoteException 100, SecurityException
                    // 102, anything else 42.
                    reconnectFlag = previousState == 1 ? 0 : 1;
                    i1_2.h("BillingClient", "Exception while checking if billing is supported; try to reconnect", failure);
                    if (failure instanceof DeadObjectException) {
                        errorCode = 101;
                    } else if (failure instanceof RemoteException) {
                        errorCode = 100;
                    } else if (failure instanceof SecurityException) {
                        errorCode = 102;
                    } else {
                        errorCode = 42;
                    }
                    // Only the catch-all code 42 carries a detail string taken from the exception.
                    exceptionDetail = errorCode == 42 ? d3.m_2.a(failure) : null;
                    connection.z.m(0);
                    responseCode = 6;
                }
                // reconnectFlag picks the logging form. A value of 0, meaning b was 1 before the
                // probes, uses the client's own l or v calls; a value of 1 builds an event
                // explicitly and passes it to logger g.
                if (responseCode == 0) {
                    d3.a_2 client = connection.z;
                    if (1 != reconnectFlag) {
                        try {
                            client.l(d3.m_2.d(6));
                        } catch (Throwable e) {
                            i1_2.h("BillingClient", "Unable to log.", e);
                        }
                    } else {
                        try {
                            u4.i logger = client.g;
                            s2_2 logEvent = u4_2.p();
                            s2_2 resultBuilder = f4_2.s();
                            resultBuilder.c();
                            f4_2.q((f4_2) resultBuilder.z, 0);
                            logEvent.c();
                            u4_2.o((u4_2) logEvent.z, (f4_2) resultBuilder.b());
                            logger.P((u4_2) logEvent.b());
                        } catch (Throwable e) {
                            i1_2.h("BillingClient", "Unable to log.", e);
                        }
                    }
                    // Success is delivered as d3.o_2.j after logging; a logging failure is caught,
                    // so it never stops the delivery.
                    connection.a(d3.o_2.j);
                } else {
                    d3.b_2 failureResult = d3.o_2.a;
                    if (1 != reconnectFlag) {
                        try {
                            connection.z.v(errorCode, 6, failureResult, exceptionDetail);
                        } catch (Throwable e) {
                            i1_2.h("BillingClient", "Unable to log.", e);
                        }
                    } else {
                        try {
                            e4_2 resultBuilder = f4_2.s();
                            int code = failureResult.a;
                            resultBuilder.c();
                            f4_2.q((f4_2) resultBuilder.z, code);
                            String debugMessage = failureResult.b;
                            resultBuilder.c();
                            f4_2.p((f4_2) resultBuilder.z, debugMessage);
                            resultBuilder.d(errorCode);
                            if (exceptionDetail != null) {
                                resultBuilder.c();
                                f4_2.o((f4_2) resultBuilder.z, exceptionDetail);
                            }
                            u4.i logger = connection.z.g;
                            s2_2 logEvent = u4_2.p();
                            f4_2 builtResult = (f4_2) resultBuilder.b();
                            logEvent.c();
                            u4_2.o((u4_2) logEvent.z, builtResult);
                            logger.P((u4_2) logEvent.b());
                        } catch (Throwable e) {
                            i1_2.h("BillingClient", "Unable to log.", e);
                        }
                    }
                    // Every failure is delivered as d3.o_2.a whatever its errorCode; the specific
                    // code reaches only the log.
                    connection.a(d3.o_2.a);
                }
                return null;
            }
            // Sets B, runs C.d() at thread priority 10 (the Android background level) and flushes
            // pending binder commands. Any throwable sets A and is rethrown, and a(null) runs in
            // every case.
            case 3: {
                k1.a_2 task = (k1.a_2) this.argument;
                task.B.set(true);
                try {
                    android.os.Process.setThreadPriority(10);
                    task.C.d();
                    Binder.flushPendingCommands();
                } catch (Throwable e) {
                    task.A.set(true);
                    throw e;
                } finally {
                    task.a(null);
                }
                return null;
            }
            case 4: // get signals
                return ((k4.a_2) this.argument).getViewSignals();

            case 5: {
                s5.o_2 source = (s5.o_2) this.argument;
                return a5.k_2.c.a(source.a);
            }
            case 6:
                return a5.k_2.c.a(((ph) this.argument).g);

            case 7:
                return new c4_2(((w0_2) this.argument).k);

            // Reached for type 8 and any unlisted type. It calls the service's a(), passes its
            // logger h to t2_2.G and calls t(), then always throws, so this path never returns a
            // value.
            default: {
                t2_2 measurementService = ((e1_2) this.argument).q;
                measurementService.a();
                y5.m0_2 logger = measurementService.h;
                t2_2.G(logger);
                logger.t();
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
}
