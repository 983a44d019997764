package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.backup2.BackupUtils;
import gmin.app.reservations.ts.free.ConnMonitorSrvc;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

/**
 * Handler of ConnMonitorSrvc (kind 4), running on the service's background looper. While the web
 * calendar has company or grid data waiting to be uploaded, it checks the network every 30 s; once
 * a network is available it starts the pending uploads ("GDC", "GDG") and stops the service. With
 * nothing pending any more the service stops at once. An upload that finds no network starts the
 * monitor again.
 */
public final class sv1 extends Handler {
    public static final long CHECK_INTERVAL_MS = 30000L;

    public final ConnMonitorSrvc service;
    public final int kind;

    public sv1(ConnMonitorSrvc service, Looper looper, int kind) {
        // The looper's thread runs handleMessage, one message at a time.
        super(looper);
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        Context context = service.getApplicationContext();
        boolean coDataPending = BackupUtils.isCoDataUpdatePending(context);
        boolean gridDataPending = BackupUtils.isGridDataUpdatePending(context);
        // Nothing left to upload: the service stops and no further check is posted.
        if (!coDataPending && !gridDataPending) {
            service.shutdown();
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts the same as no active network.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Each pending kind starts its own upload. Both can start from one check.
            if (coDataPending) {
                SrvcSolmeMex.startWithAction(context, "GDC");
            }
            if (gridDataPending) {
                SrvcSolmeMex.startWithAction(context, "GDG");
            }
            // The service stops as soon as the uploads are started. Whether they succeed is not
            // checked here.
            service.shutdown();
            return;
        }
        // Not connected: check again after CHECK_INTERVAL_MS (30 s). Each handled message posts at
        // most one follow-up.
        sendMessageDelayed(obtainMessage(), CHECK_INTERVAL_MS);
    }
}
