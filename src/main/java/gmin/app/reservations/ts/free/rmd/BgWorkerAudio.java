/*
 * Worker that, for the input action "BB", starts the SwitchRunnable action 13 thread on a newly
 * created AlarmAudioService. getForegroundInfo provides a silent, minimum-priority notification
 * with id 100 on the background-processing channel.
 */
package gmin.app.reservations.ts.free.rmd;

import app.tasks.SwitchRunnable;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import gmin.app.reservations.ts.free.R;

import androidx.work.ForegroundInfo;

public class BgWorkerAudio extends Worker {

    public final Context context;


    public BgWorkerAudio(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public final Result doWork() {

        String actStr = getInputData().getString("act");

        // A missing or empty "act" gives failure, and non-empty values other than "BB" succeed
        // without doing anything.
        if(actStr != null && !actStr.isEmpty()) {

            AlarmAudioService aas = new AlarmAudioService(this.context);

            if(actStr.equals("BB")) {
                // The instance was just created, so its thread field is null here and a thread is
                // always started.
                if(aas.playerThread == null || !aas.playerThread.isAlive()) {
                    aas.playerThread = new Thread( new SwitchRunnable(13, aas) );	
                    aas.playerThread.start();
                }
            }


            // Success is reported right after the start, while the thread keeps running on its
            // own.
            return Result.success();
        }

        return Result.failure();
    }




    @Override
    public final ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();

        String channelId = context.getString(R.string.text_NC_ID_BgProcessing);
        String channelName = context.getString(R.string.text_NCname_BgProcessing);
        int importance = NotificationManager.IMPORTANCE_NONE;

        // The suppression silences a lint check on the importance value passed to the channel.
        @SuppressLint("WrongConstant") NotificationChannel chan = new NotificationChannel(channelId, channelName, importance);
        chan.setShowBadge(false);



        {android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
            // A null sound keeps the channel silent.
            chan.setSound(null, audioAttributes); }		
        
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        manager.createNotificationChannel(chan);

        {NotificationCompat.Builder notBldr = new NotificationCompat.Builder(getApplicationContext(), channelId);
        CharSequence rlSt = context.getString(R.string.app_name);
            notBldr.setContentTitle(rlSt);
            notBldr.setSmallIcon(R.drawable.ic_stbar_bgtask_empty);
            // The notification is ongoing, silent and minimum priority, so it stays in place
            // without sound while the work runs.
            notBldr.setOngoing(true);
            notBldr.setPriority(Notification.PRIORITY_MIN);
            notBldr.setSilent(true);
            notBldr.setAutoCancel(true);
            return new ForegroundInfo(100, notBldr.build()); }
    }




}
