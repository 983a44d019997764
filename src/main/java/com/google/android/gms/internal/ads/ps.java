package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.View;

import app.backup.BluetoothSync;
import gmin.app.reservations.ts.free.R;

/**
 * Runs on the UI thread and shows the scan state of the Bluetooth sync screen (kind 3): while a
 * scan or a connection is running the connect button is disabled, otherwise it is enabled again.
 */
public final class ps implements Runnable {
    public final BluetoothSync sync;
    public final boolean idle;
    public final int kind;

    public ps(BluetoothSync sync, boolean idle, int kind) {
        this.sync = sync;
        this.idle = idle;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = this.sync.activity;
        // With no activity set there is no screen to update.
        if (activity == null) {
            return;
        }
        View connectButton = activity.findViewById(R.id.connect_btn);
        // A layout without the button is skipped.
        if (connectButton != null) {
            connectButton.setEnabled(this.idle);
            // 0.7 alpha marks the disabled button, and 1.0 restores it when idle.
            connectButton.setAlpha(this.idle ? 1.0f : 0.7f);
        }
    }
}
