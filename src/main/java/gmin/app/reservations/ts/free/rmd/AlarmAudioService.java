/*
 * Service that runs SwitchRunnable action 13 on its own thread and hands an AlarmBinder to clients
 * that bind to it. It also manages one process-wide partial wake lock through static acquire and
 * release helpers. onStartCommand starts the thread only when none is alive, onDestroy releases a
 * held lock, and ReminderReceiver2 calls releaseWakeLock directly without going through an
 * instance.
 */
package gmin.app.reservations.ts.free.rmd;

import app.tasks.SwitchRunnable;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

import app.background.AlarmBinder;

public class AlarmAudioService extends Service {
	public   static int  pendingId = -1;

	public MediaPlayer player = null;
	public Thread playerThread;
   public Context context = null;
   /**
    * Static so the lock is shared by every instance and by the static helpers; null means no lock
    * is held through this class.
    */
   public static PowerManager.WakeLock wakeLock = null;

   public final AlarmBinder binder = new AlarmBinder();

	public AlarmAudioService(Context context) {
		this.context = context;
	}

	/**
	 * The platform creates services through a no-argument constructor; the context is filled in
	 * later by onCreate.
	 */
	public AlarmAudioService() {
		this.context = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this.getApplicationContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A repeated start command while the thread is still alive does not start a second thread.
		if(this.playerThread == null || !this.playerThread.isAlive()) {
				this.playerThread = new Thread(new SwitchRunnable(13, this));
				this.playerThread.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}



	@Override
	public void onDestroy() {

		if(this.context != null && AlarmAudioService.wakeLock != null && AlarmAudioService.wakeLock.isHeld())
        	releaseWakeLock(this.context);

		super.onDestroy();
	}
	
	

    public static void releaseWakeLock(Context context) {
        if (AlarmAudioService.wakeLock != null && AlarmAudioService.wakeLock.isHeld()) {
            PowerManager.WakeLock wl = AlarmAudioService.wakeLock;

			// Without WAKE_LOCK permission the release is skipped, but the static field is still
			// cleared; errors from release are swallowed.
			if ( context.checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED ) {
				if (wl != null) {
					try {
						wl.release();
					} catch (Exception e) {}
				}
			}
			AlarmAudioService.wakeLock = null;
        }
    }


	/**
	 * Returns early when a lock is already held, so repeated calls keep a single lock; otherwise
	 * the field ends up null when the permission is missing or acquiring fails.
	 */
	public static void acquireWakeLock(Context context) {
	 		if(AlarmAudioService.wakeLock  != null && 
				AlarmAudioService.wakeLock.isHeld() )
					return;

		PowerManager.WakeLock wl = null;
		if ( context.checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED ) {

			PowerManager pmgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock newLock = pmgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ts:lt:ALS643k93aU");
			if (newLock != null) {
				try {
					// Without reference counting, one release in releaseWakeLock frees the lock,
					// and acquire() without a timeout holds it until then.
					newLock.setReferenceCounted(false);
					newLock.acquire();
					wl = newLock;
				} catch (Exception e) {}
			}
		}

		AlarmAudioService.wakeLock = wl;

	}



}
