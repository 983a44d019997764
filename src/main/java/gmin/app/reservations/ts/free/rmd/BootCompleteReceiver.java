package gmin.app.reservations.ts.free.rmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.work.OneTimeWorkRequest;

import androidx.work.Data;
import androidx.work.WorkRequest;

import androidx.work.WorkManager;


/**
 * After boot, schedules the same "AT" reminder work that ReminderReceiver2 does, so reminders are
 * set again.
 */
public class BootCompleteReceiver extends BroadcastReceiver 
 {


    @Override
    public void onReceive(Context context, Intent intent) {
        
				Map<String, Object> wmap = new LinkedHashMap();
			   wmap.put("act", "AT");

				OneTimeWorkRequest.Builder wrb = new OneTimeWorkRequest.Builder(BgWorker.class);
			Data data = new Data.Builder().putAll(wmap).build();
			// The input data is checked when it is built, before it is attached to the request, so
			// invalid data fails here and not in the worker.
			wrb.setInputData(data);
			WorkRequest wr = wrb.build();
		WorkManager.getInstance(context).enqueue(wr);



	 }


}
