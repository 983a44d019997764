/*
 * The receiver's behaviour is fixed by receiverType. Type 0 clears flags d4.g_2.c and d, logs that
 * debug logging is out of date, and calls t5.j0_2.a; any other type records the HDMI audio plug
 * state in is.R.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.is;

public final class SettingsChangeReceiver extends BroadcastReceiver {
    public final int receiverType;

    public SettingsChangeReceiver(int receiverType) {
        this.receiverType = receiverType;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (receiverType) {
            case 0: {
                // Both flags are cleared together under the d4.g_2.b lock, and t5.j0_2.a runs only
                // after that lock is released.
                synchronized (d4.g_2.b) {
                    d4.g_2.c = false;
                    d4.g_2.d = false;
                    d4.j_2.h("Ad debug logging enablement is out of date.");
                }
                t5.j0_2.a(context);
                break;
            }

            default: {
                // Compares action strings by value, so any instance with the same content
                // matches.
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // A missing extra reads as -1, and like any value other than 0 or 1 it leaves
                    // is.R unchanged.
                    int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra == 0) {
                        is.R = 1;
                    } else if (intExtra == 1) {
                        is.R = 2;
                    }
                }
                break;
            }
        }
    }
}
