/*
 * Reacts to GPS updates for the location screen. Each fix plays a short alarm tone and then queues
 * a BackgroundTask with the location. Provider changes update the GPS button's blink animation and
 * icon.
 */
package app.solmemex;

import app.task.BackgroundTask;

import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;

public final class SolmeMexLocationListener implements LocationListener {
    final public ActSolmeMex solmeMex;
    private ToneGenerator toneGenerator;

    public SolmeMexLocationListener(ActSolmeMex ctx) {
        solmeMex=ctx;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            // The tone generator is created on first use and reused; any failure creating or
            // playing it is ignored, so the fix is still handled.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 40);
            }
            toneGenerator.startTone(21, 30);
        } catch (Exception e) {
        }
        // Posting runs the task after this callback returns, on the looper of the current thread.
        Handler handler = new Handler();
        handler.post(new BackgroundTask(this,location,27,false));
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Without a blink drawable the GPS icon is left unchanged.
        if (solmeMex.blinkDrawable == null) {
            return;
        }
        ((ImageView) solmeMex.findViewById(R.id.gps_btn_iv)).post(new SolmeMexBlinkRunnable(solmeMex,1));
        ((ImageView) solmeMex.findViewById(R.id.gps_btn_iv)).setImageResource(AppUtils.getThemeAttrResId(solmeMex.activity, R.attr.ic_gps_sat_blue_formbtn));
    }

    @Override
    public final void onProviderEnabled(String provider) {
        solmeMex.startGpsBlink();
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
