/*
 * Puts the service in the foreground with a minimum-priority notification on a silent channel each
 * time an intent is handled. For the action "AT" it also takes a partial wake lock, runs a
 * BackgroundTaskThread with the application context, waits for it and then releases the lock. The
 * lock sits in a static field, so onDestroy can release it too if it is still held. The intent
 * handler relies on appContext, which onCreate sets before any intent is handled.
 */
package gmin.app.reservations.ts.free.rmd;

import android.Manifest;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.background.BackgroundTaskThread;

import gmin.app.reservations.ts.free.R;

public class ReminderService2 extends IntentService
{
    /**
     * Static, so a lock taken while handling one intent is visible to onDestroy and to later
     * intents. Null after release, or when creating or acquiring the lock failed.
     */
    public static PowerManager.WakeLock wakeLock = null;

    public ReminderService2(String name) {
        super(name);
    }

    /**
     * Replaced on every runWorkerAndWait call; its param carries the application context.
     */
    public BackgroundTaskThread workerThread;

    /**
     * Set in onCreate; used to build the notification, to check permissions and as the worker's
     * parameter.
     */
    public Context appContext;

    public ReminderService2() {
        super("XTRH2");

        IntentFilter iflt = new IntentFilter();
        iflt.addAction("ST");
        iflt.addAction("RM");
    }

    /**
     * Blocks the calling thread until the worker ends or 5*60*1000 = 300000 ms pass. A worker that
     * ends after 40 s returns here at about 40 s; one still alive at 300000 ms is left running and
     * the method returns anyway.
     */
    public final void runWorkerAndWait() {
        this.workerThread = new BackgroundTaskThread();
        this.workerThread.param = this.appContext;
        this.workerThread.start();

        final long timeOnStart = System.currentTimeMillis();
        // Timeout: wait (max) 5 minutes.
        while (this.workerThread.isAlive() && System.currentTimeMillis()-timeOnStart < 5*60*1000) {
            // wait
        }
    }

    @Override
    public final void onCreate() {

       super.onCreate();
       this.appContext = getApplicationContext();
    }

    @Override
    public final void onDestroy() {
        // Release the wake lock if it is still held.
        if (this.appContext!=null) {
            // Only a lock that is actually held is released; a null or released lock skips this
            // block.
            if (wakeLock!=null && wakeLock.isHeld()) {
                // Permission already granted:?
                if (this.appContext.checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                    if (wakeLock!=null) {
                        try {
                            // Any exception from release is ignored so destruction continues to
                            // super.onDestroy.
                            wakeLock.release();
                        } catch (Exception ignored) {
                        }
                    }
                } // if has permission.
                // Cleared even when the permission check fails, so a later "AT" intent creates a
                // fresh lock.
                wakeLock = null;
            } // if (wakeLock!=null)
        } // if (this.appContext!=null)

        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        String actionId = intent.getAction();
        intent.getStringExtra("notificationId");

        NotificationChannel nc;
        nc = new NotificationChannel(getString(R.string.text_NC_ID_BgProcessing),
                                     getString(R.string.text_NCname_BgProcessing),
                                     NotificationManager.IMPORTANCE_NONE
        );
        nc.setShowBadge(false);
        // A null sound URI makes the channel silent; together with IMPORTANCE_NONE nothing is
        // heard or shown prominently.
        nc.setSound(null, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this.appContext);
        notificationHelper.createNotificationChannel(nc);
        NotificationCompat.Builder nBldr;
        nBldr = new NotificationCompat.Builder(this.appContext, getString(R.string.text_NC_ID_BgProcessing));
        // Content title.
        nBldr.setContentTitle(getString(R.string.app_name));
        // Small icon.
        nBldr.setSmallIcon(R.drawable.stbar_bgtask);
        // Large icon.
        nBldr.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher));
        nBldr.setOngoing(true);
        nBldr.setPriority(-2); // Minimum priority: the user is not aware of the notification.
        nBldr.setAutoCancel(true); // Auto-cancel flag.

        // Content text.
        nBldr.setContentText(getString(R.string.text_dataPreparation).replace(":",""));
        // Promotes the service with notification id 1000 before any work starts.
        startForeground(1000, nBldr.build());

        // Only "AT" runs the worker; a null or any other action just shows the foreground
        // notification.
        if (actionId!=null && actionId.equals("AT"))
        {
            PowerManager.WakeLock pwrLock = null;
            // A lock still held from an earlier intent is reused; a new one is created only
            // otherwise.
            if (wakeLock == null || !wakeLock.isHeld()) {
                // Permission already granted:?
                if (this.appContext.checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                    PowerManager pwrMgr = (PowerManager) this.appContext.getSystemService(Context.POWER_SERVICE);
                    pwrLock = pwrMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hr2:lt:WL7A43k93aU2");
                    if (pwrLock != null) {
                        try {
                            // Not reference counted, so one release frees it however often acquire
                            // was called.
                            pwrLock.setReferenceCounted(false);
                            pwrLock.acquire();
                        } catch (Exception ignored) {
                            // A failed acquire leaves null, so the release checks below skip it.
                            pwrLock = null;
                        }
                    }
                }
                wakeLock = pwrLock;
            }

            // Up to five minutes may pass here while the wake lock keeps the CPU running.
            runWorkerAndWait();

            // Release the wake lock once the worker is done.
            if (wakeLock!=null && wakeLock.isHeld()) {
                // Permission already granted:?
                if (this.appContext.checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                    if (wakeLock!=null) {
                        try {
                            wakeLock.release();
                        } catch (Exception ignored) {
                        }
                    }
                } // if has permission.
                wakeLock = null;
            } // if (wakeLock!=null)
        }
    }
}
