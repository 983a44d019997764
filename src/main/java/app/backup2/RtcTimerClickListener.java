/*
 * Runs a stopwatch for one reservation shown in the footer: kind 0 switches it between running and
 * paused, and kind 1 asks for confirmation before a reset. The timer state is stored in the
 * reservation's start timestamp and duration columns, and the owner's timerThread.cancelled flag
 * marks it as running for the polling loop. Each toggle writes the values back, then refreshes the
 * play/pause icon and the elapsed time.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.R;

public final class RtcTimerClickListener implements View.OnClickListener {

    public final int kind;
    public final FooterTimerController owner;
    public final long time;
    public final Activity context;
    public final DbHelper params;

    public RtcTimerClickListener(FooterTimerController owner, long time, AddAppointmentActivity context, DbHelper params) {
        this.kind = 0;
        this.owner = owner;
        this.time = time;
        this.context = context;
        this.params = params;
    }

    /**
     * The argument types match the first constructor but come in a different order, and this order
     * is what selects kind 1.
     */
    public RtcTimerClickListener(FooterTimerController owner, AddAppointmentActivity context, long time, DbHelper params) {
        this.kind = 1;
        this.owner = owner;
        this.context = context;
        this.time = time;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContentValues values = new ContentValues();
                long start = 0;
                long duration = 0;

                long id = time;

                values = BackupUtils.loadReservation(id, context, params);
                if (values == null) {
                    break;
                }

                start = values.getAsLong(context.getString(R.string.tc_rsv_rtc_start_ts));
                duration = values.getAsLong(context.getString(R.string.tc_rsv_rtc_duration_ms));

                long duration1 = 0;
                // While running, the total is now minus start plus the stored duration; a start 10
                // s ago with 60000 ms stored gives 70000 ms. A start of 0 means paused, so only
                // the stored duration counts.
                if (start > 0) {
                    duration1 = System.currentTimeMillis() - start;
                    duration1 = duration1 + duration;
                } else {
                    duration1 = duration;
                }

                // The toggle goes ahead when the app is purchased, when the timer is paused, or
                // when the total is at most 300000 ms; otherwise nothing changes.
                if (BackupUtils.isPurchased(context) || start <= 0 || duration1 <= 1000 * 60 * 5) {
                    // Running case: pausing stores start 0 and adds the time elapsed since start
                    // to the duration.
                    if (owner.timerThread.cancelled) {
                        try {
                            owner.timerThread.cancelled = false;
                        } catch (Exception e) {
                        }

                        // values is cleared so that only the two timer columns are written back.
                        values.clear();
                        values.put(context.getString(R.string.tc_rsv_rtc_start_ts), 0); // start time
                        values.put(context.getString(R.string.tc_rsv_rtc_duration_ms), System.currentTimeMillis() - start + duration);
                    } else {
                        // Paused case: stamps the start time, keeps the stored duration, and
                        // starts the timer thread if it is not alive.
                        values.put(context.getString(R.string.tc_rsv_rtc_start_ts), System.currentTimeMillis());

                        try {
                            owner.timerThread.cancelled = true;
                        } catch (Exception e) {
                        }

                        try {
                            if (!owner.timerThread.isAlive()) {
                                owner.timerThread.start();
                            }
                        } catch (Exception e) {
                        }
                    }

                    BackupUtils.updateReservation(id, values, context, params);
                    // Update the view
                    FooterTimerController.setPlayPauseIcon(owner.contentView, owner.timerThread.cancelled);
                    FooterTimerController.updateTimerDisplay(owner.contentView,
                            values.getAsLong(context.getString(R.string.tc_rsv_rtc_start_ts)),
                            values.getAsLong(context.getString(R.string.tc_rsv_rtc_duration_ms)));
                }

                break;
            default:
                // Show confirmation dialog
                View popupBtnv = owner.contentView.findViewById(R.id.reset_btn);
                BackupUtils.showConfirmDeleteDialog(popupBtnv, "?", "", new MessageDispatcher(12, this), false);
        }
    }
}
