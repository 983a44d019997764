package gmin.app.reservations.ts.free.rmd;

import app.tasks.SwitchRunnable;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import gmin.app.reservations.ts.free.R;

/**
 * IntentService for the reminder test cycle. "BB" starts playback and the alarm loop, "BW"
 * reschedules the alarm, and "BE" stops the loop.
 */
public class RmdAudioService extends IntentService
{
    public MediaPlayer mediaPlayer = null;
    public Thread playbackThread;

    /**
     * Static, so the value is shared by all instances.
     */
    public static int currentState = -1;

    public static PowerManager.WakeLock wakeLock;

    public RmdAudioService() {
        super("RmdAudioService");
    }

    /**
     * Re-arms a single exact alarm 5 s ahead; the "BW" broadcast it sends comes back here and
     * keeps the loop going until "alen" is false.
     */
    public final void scheduleNextAlarm(Context applicationContext) {

        SharedPreferences sharedPref = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        // Defaults to true, so the alarm runs when the preference has never been written.
        if (!sharedPref.getBoolean("alen",true)) {
            // Alarm was disabled.
            return;
        }

        //  Set up the next alarm to fire 5 seconds from now.
        long nwrkMs = 5*1000;
        final long dataCheckInterval = nwrkMs;

        // ... from now:
        long nxtCyclePoint = System.currentTimeMillis();
        // ... add next wait
        nxtCyclePoint += dataCheckInterval;

        final long atime = nxtCyclePoint;

        //  Intent to be broadcast by the AlarmManager.
        final Intent manIntent = new Intent(applicationContext, ReminderReceiver2.class);
        manIntent.setAction("BW");
        // The fixed data URI and request code 1011 always give the same PendingIntent, so
        // FLAG_UPDATE_CURRENT replaces the earlier alarm instead of adding another.
        manIntent.setData(Uri.parse("myalarms://" + String.valueOf(1011)));
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, 1011, manIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Get a reference to the system AlarmManager.
        final AlarmManager alarmMgr = (AlarmManager) applicationContext.getApplicationContext().getSystemService(ALARM_SERVICE);
        // Works in Doze; the system may throttle how often such alarms fire.
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atime, pendingIntent);
    }

    public final void setAlarmEnabled(boolean doenable) {
        SharedPreferences shrPref = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor shPfEdtr = shrPref.edit();

        if (doenable) {
            shPfEdtr.putBoolean("alen", true);
        }
        else {
            shPfEdtr.putBoolean("alen", false);
        }
        // commit() is synchronous, so the flag is stored before scheduleNextAlarm reads it.
        shPfEdtr.commit(); // Commits the change to the XML file.
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        String actionId = intent.getAction();

        // Run in the foreground with a silent, minimum-priority notification.
        final NotificationChannel nc;

        nc = new NotificationChannel(getString(R.string.text_NC_ID_BgProcessing),
                getString(R.string.text_NCname_BgProcessing),
                NotificationManager.IMPORTANCE_NONE
        );
        nc.setShowBadge(false);
        nc.setSound(null, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());

        final NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(getApplicationContext());
        notificationHelper.createNotificationChannel(nc);

        final NotificationCompat.Builder nBldr = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.text_NC_ID_BgProcessing));
        // Content title.
        nBldr.setContentTitle(getString(R.string.app_name));
        // Small icon.
        nBldr.setSmallIcon(R.drawable.ic_stbar_bgtask_empty);
        nBldr.setOngoing(true);
        nBldr.setPriority(-2); // Minimum priority: the user is not aware of the notification.
        nBldr.setSilent(true);
        nBldr.setAutoCancel(true); // Auto-cancel flag.

        // Content text.
        nBldr.setContentText(getString(R.string.app_name) + "-" + getString(R.string.text_Remind).replace(":",""));

        // Id 100 is different from ReminderService2's 1000, so the two foreground notifications
        // don't replace each other.
        startForeground(100, nBldr.build());

        // A null action throws here; only "BW", "BE" and "BB" do anything.
        if (actionId.equals("BW")) {
            // Cycling wait:
            scheduleNextAlarm(getApplicationContext());
        }
        else if (actionId.equals("BE")) {
            // Prepare the app to stop this test.
            setAlarmEnabled(false);

            // Each intent is handled in its own service instance, so playbackThread is usually
            // null here; it is set only by "BB" in the same instance.
            if (playbackThread != null) {
                final long timeOnTest = System.currentTimeMillis();
                // Wait max 30 seconds.
                while (playbackThread.isAlive() && System.currentTimeMillis() < timeOnTest + 30*1000) {
                    // wait
                }
                playbackThread.interrupt();
            }

        }
        else if (actionId.equals("BB")) {
            // "alen" is set to true before the alarm is scheduled, so a cycle that "BE" stopped
            // earlier sets its alarm again.
            setAlarmEnabled(true);

            scheduleNextAlarm(getApplicationContext());

            // The thread is not awaited, so onHandleIntent returns while playback runs.
            playbackThread = new Thread(new SwitchRunnable(15,this));
            playbackThread.start();
        }
    }
}
