/*
 * Runs as a foreground service that, for each start command carrying an action, stores that
 * action, posts an ongoing silent notification and sends one message to a handler on its own
 * HandlerThread. The notification's cancel action and its content tap both broadcast
 * "ConnMonitorSrvc:stop" to NotyficationReceiver. shutdown, which onDestroy also runs, leaves
 * foreground, deletes a notification channel, quits the background looper and stops the service.
 */
package gmin.app.reservations.ts.free;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.internal.ads.ef;
import com.google.android.gms.internal.ads.sv1;

@SuppressWarnings("deprecation")
public class ConnMonitorSrvc extends Service {
	
	 /**
	  * Set in onCreate; shutdown quits it, which ends the background thread and drops any messages
	  * still pending.
	  */
	 public Looper looper;
	 public sv1 handler;
	
	 public ef adRef = null;
	 
	 /**
	  * Holds the action of the latest start command that had one; commands without an action leave
	  * it unchanged.
	  */
	 public String action;
	 
	 public final void shutdown(){

			// Passing true also removes the foreground notification.
			stopForeground(true);
			
			// Any failure while deleting the channel is swallowed, so the looper still quits and
			// the service still stops.
			try{
				NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(getApplicationContext());
				String ncId = getString(R.string.text_NC_ID_BgProcessing);
				notificationHelper.deleteNotificationChannel(ncId);
			}catch(Exception e){
				;
			}
			
			getApplicationContext();

			if(looper != null){
				looper.quit();
			}
			stopSelf();;	
	 }
	 
	 @Override
	 public final IBinder onBind(Intent intent) {
	    // Binding is not supported; clients can only start the service.
	    return null;
	 }
	
	 @Override
	public final void onCreate() {
	
		// Start up the thread running the service.  Note that we create a
		// separate thread because the service normally runs in the process's
		// main thread, which we don't want to block.  It runs at a lowered
		// priority so CPU-intensive work will not disrupt the UI.
		HandlerThread thread = new HandlerThread("ServiceStartArguments", 5);
		thread.start();
		
		// Get the HandlerThread's Looper and use it for our Handler 
		looper = thread.getLooper();
		handler = new sv1(this, looper, 4);
	}
	
	@Override
	public final void onDestroy() {
		shutdown();
	}
	
		@Override
		public final int onStartCommand(Intent intent, int flags, int startId) {
			String stringExtra;
			
			// A null intent, or one without an action, posts no notification and sends no message.
			if(intent != null){ 
				if((stringExtra  = intent.getAction()) != null){
					action = stringExtra;		
					
					Context context = getApplicationContext();
					String channelId = getString(R.string.text_NC_ID_WebCalendarUpdate_stbar);
					String channelName = getString(R.string.text_NCname_WebCalendarUpdate_stbar);
					NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
					channel.setShowBadge(false);
					channel.setAllowBubbles(false);
					// A null sound makes the channel silent.
					channel.setSound(null,
						 new AudioAttributes.Builder()
				         .setUsage(AudioAttributes.USAGE_NOTIFICATION)
			         	 .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
			         	 .build());
					NotificationManagerCompat channelHelper = NotificationManagerCompat.from(context);
					channelHelper.createNotificationChannel(channel);
					NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
					int notificationId = 1;
					Intent intnOnNotificationCancelled = new Intent(context, NotyficationReceiver.class);
					intnOnNotificationCancelled.setAction("ConnMonitorSrvc:stop");
					int notificationRequestCode = 1;
					// Request code 1 with FLAG_CANCEL_CURRENT replaces the pending intent from any
					// earlier start, and FLAG_IMMUTABLE keeps the broadcast intent from being
					// altered when the notification sends it.
					PendingIntent pendingIntnOnNotificationCancelled = PendingIntent.getBroadcast(context.getApplicationContext(), notificationRequestCode, intnOnNotificationCancelled, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT );
					NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
					
					notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
					notificationBuilder.setSmallIcon(R.drawable.stbar_webcalerr_blink);
					notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_delete, getString(R.string.text_cancel), pendingIntnOnNotificationCancelled));
					notificationBuilder.setContentTitle(context.getString(R.string.text_SolmeMexNotUpToDate));
					notificationBuilder.setContentIntent(pendingIntnOnNotificationCancelled);
					// Ongoing, so the user cannot swipe the notification away.
					notificationBuilder.setOngoing(true);
					notificationBuilder.setChannelId(channelId);
					Notification notification = notificationBuilder.build();
					// The same id 1 is then passed to startForeground, so this notification
					// becomes the foreground one rather than a second entry.
					notificationHelper.notify(notificationId, notification);
					
					
					// If entering foreground fails, the trace is printed and the message is still
					// sent.
					try{
						startForeground(notificationId, notification);
					}catch (Exception e) {
						e.printStackTrace();
					}
				    
					// One empty message per start command; it is handled on the background looper,
					// not the main thread.
					Message msg = handler.obtainMessage();
			        handler.sendMessage(msg);
			        
		        
				}
			}

	        // If we get killed after returning from here, do not restart
	        return START_NOT_STICKY;
		}	
}
