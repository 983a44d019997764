/*
 * Worker that reads an "act" string from its input data; for "AT" it creates ReminderService2,
 * gives it the worker's context and waits for runWorkerAndWait to finish.
 */
package gmin.app.reservations.ts.free.rmd;

import android.content.Context;
import android.content.IntentFilter;

import androidx.work.Worker;
import androidx.work.WorkerParameters;


public class BgWorker extends Worker {

    public final Context context;

    public BgWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public final Result doWork() {

        String actStr = getInputData().getString("act");

        // A missing or empty action fails the work, while any other non-empty value succeeds even
        // when nothing runs.
        if(actStr != null && !actStr.isEmpty()) {

            ReminderService2 rs2 = new ReminderService2("XTRH2");

            new IntentFilter();
            rs2.appContext = this.context;

            if(actStr.equals("AT")) {
                rs2.runWorkerAndWait();
            }


            return Result.success();
        }

        return Result.failure();
    }

}
