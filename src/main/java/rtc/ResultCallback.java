package rtc;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.widget.TextView;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;

import gmin.app.reservations.ts.free.R;

import java.util.Locale;

/**
 * Shows a reservation's duration clock (its stored start time and elapsed time) on a label of the
 * appointment form and, while the clock runs, refreshes it once a second. release() stops the
 * refreshing.
 */
public final class ResultCallback implements Runnable {

    public Activity activity;
    public DbHelper dbHelper;
    public Handler handler;
    public TextView label;
    public long rtcId;
    /** False after release(); the refreshing then stops. */
    public boolean active;

    public ResultCallback(Activity activity, DbHelper dbHelper, Handler handler, TextView label, long rtcId,
            boolean show) {
        // Shows the clock at once, because apply posts the first refresh whenever handler is set.
        apply(activity, dbHelper, handler, label, rtcId, show);
    }

    /** Reads the clock of reservation rtcId and shows it; with show set the label refreshes while the clock runs. */
    public synchronized void apply(Activity activity, DbHelper dbHelper, Handler handler, TextView label, long rtcId,
            boolean show) {
        this.activity = activity;
        this.dbHelper = dbHelper;
        this.handler = handler;
        this.label = label;
        this.rtcId = rtcId;
        this.active = show;
        if (handler != null) {
            // Removing first keeps only one pending run, so repeated apply calls do not stack up
            // several refreshes a second.
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    @Override
    public void run() {
        // Once the activity is finishing, nothing more is posted, so the refresh loop ends here.
        if (activity == null || activity.isFinishing())
            return;
        ContentValues values = BackupUtils.loadReservation(rtcId, activity, dbHelper);
        // A missing reservation ends the loop without touching the label.
        if (values == null || values.size() == 0)
            return;
        Long start = values.getAsLong(activity.getString(R.string.tc_rsv_rtc_start_ts));
        Long elapsed = values.getAsLong(activity.getString(R.string.tc_rsv_rtc_duration_ms));
        publish(activity, label, start, elapsed);
        // a running clock is shown again in a second
        if (active && start != null && start > 0L && handler != null)
            handler.postDelayed(this, 1000L);
    }

    /** Writes the clock onto the label: "h : mm : ss" of the stored time plus the time since start. */
    public void publish(Activity activity, TextView label, Long startTime, Long elapsedTime) {
        if (label == null)
            return;
        // For example, 90000 ms stored with a start 30 s ago gives 120000 ms, which shows as "0 :
        // 02 : 00".
        long current = elapsedTime == null ? 0L : elapsedTime;
        if (startTime != null && startTime > 0L)
            current += System.currentTimeMillis() - startTime;
        // A clock that was never started and has no stored time shows "-" instead of zeros.
        if (current <= 0L && (startTime == null || startTime <= 0L)) {
            label.setText("-");
            return;
        }
        // Hours are not wrapped, so 25 hours show as 25.
        label.setText(String.format(Locale.getDefault(), "%d : %02d : %02d",
                current / 3600000L, (current / 60000L) % 60, (current / 1000L) % 60));
    }

    public synchronized void release() {
        // Cleared before the callbacks are removed, so a run that checks it later does not post
        // again.
        active = false;
        if (handler != null)
            handler.removeCallbacks(this);
    }
}
