package gmin.app.reservations.ts.free.rmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import n5.RequestBuilder;

import r2.Data;
import r2.WorkRequest;

import app.permission.WorkDataHelper;
import app.permission.WorkScheduler;

import z2.WorkSpec;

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

				RequestBuilder wrb = new RequestBuilder(BgWorker.class);
			Data data = new Data(wmap);
			// The input data is checked before it is attached to the work spec, so invalid data
			// fails here and not in the worker.
			WorkDataHelper.checkData(data);
			((WorkSpec) wrb.workSpec).input = data;
			WorkRequest wr = wrb.build();
		WorkScheduler.getInstance(context).enqueue(wr);



	 }


}
