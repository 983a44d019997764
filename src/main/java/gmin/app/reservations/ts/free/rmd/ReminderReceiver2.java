/*
 * Handles three actions. "BE" turns off the "alen" preference, releases the shared wake lock and
 * stops AlarmAudioService; "BW" starts RmdAudioService in the foreground with the same action;
 * "AT" enqueues a one-time BgWorker with "act" set to "AT". Any other action, or none, is ignored.
 */
package gmin.app.reservations.ts.free.rmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.work.OneTimeWorkRequest;

import androidx.work.Data;
import androidx.work.WorkRequest;

import androidx.work.WorkManager;


public class ReminderReceiver2 extends BroadcastReceiver
{


        @Override public void onReceive(	Context context, Intent intent) {
				// Each handled action returns right away, so at most one branch runs per
				// broadcast.
				if(intent.getAction() != null && intent.getAction().equals("BE")) {

				    final SharedPreferences prefs = context.getSharedPreferences( context.getPackageName(), Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor = prefs.edit(); 
				    {
						editor.putBoolean("alen", false);
						    editor.commit();
						// The lock lives in a static field, so the receiver can release it
						// directly without reaching the running service instance.
						AlarmAudioService.releaseWakeLock(context);
					context.stopService(new Intent(context, AlarmAudioService.class));
				} 
				return;
			}

				// "BW" is RmdAudioService's cycle alarm, which runs the service again.
				if(intent.getAction() != null && intent.getAction().equals("BW")) {
					context.startForegroundService(new Intent(context, RmdAudioService.class).setAction("BW"));
					return;
				}

				if(intent.getAction() != null && intent.getAction().equals("AT")) {
					// The work is queued on WorkManager instead of running inside onReceive, which
					// must return quickly; BgWorker then runs ReminderService2 for "AT".
					Map<String, Object> wmap = new LinkedHashMap();
					wmap.put("act", "AT");
					OneTimeWorkRequest.Builder wrb = new OneTimeWorkRequest.Builder(BgWorker.class);
					Data data = new Data.Builder().putAll(wmap).build();
					wrb.setInputData(data);
					WorkRequest wr = wrb.build();
					WorkManager.getInstance(context).enqueue(wr);




					return;
			}

    }








}
