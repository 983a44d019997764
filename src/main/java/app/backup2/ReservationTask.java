/*
 * Runnable whose kind selects one of four jobs; each branch casts the untyped owner and arg
 * fields, so callers must pass the matching types. Kind 0, built by the five-argument constructor,
 * polls a footer timer once a second and posts the loaded reservation values to a handler while
 * the timer runs. Kind 1 updates a tracker session's current screen name and event, kind 2
 * forwards an analytics event, and any other kind records a screen view built from a bundle.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import app.analytics.AnalyticsSender;
import app.analytics.ScreenEvent;
import app.analytics.ScreenTracker;
import app.analytics.Tracker;
import app.analytics.TrackerHolder;
import app.analytics.TrackerSession;
import app.analytics.TrackerSessionHolder;
import app.tasks3.DispatchTask;
import gmin.app.reservations.ts.free.AddAppointmentActivity;

public final class ReservationTask implements Runnable {
    public final int kind;

    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final long time;

    public ReservationTask(Object owner, Object arg1, Object arg2, Object arg3, long time, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.time = time;
    }

    /**
     * This constructor always builds kind 0: time holds the reservation id, arg1 the activity,
     * arg2 the database helper and arg3 the handler that receives the values.
     */
    public ReservationTask(FooterTimerController owner, long id, AddAppointmentActivity context, DbHelper params, Handler handler) {
        this.kind = 0;
        this.owner = owner;
        this.time = id;
        this.arg1 = context;
        this.arg2 = params;
        this.arg3 = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FooterTimerController fc = (FooterTimerController) owner;
                // While the timer runs, posts the stored values to the handler about once a second
                while (true) {
                    StoppableThread timer = fc.timerThread;
                    // The loop returns when the timer thread is missing or done, the popup is
                    // null, or the footer view is not visible; PopupDismissListener sets done when
                    // the popup closes.
                    if (timer == null || timer.done || fc.popupWindow == null ||
                            fc.contentView.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // RtcTimerClickListener sets cancelled to true when it starts the timer, so
                    // values are posted only while the timer runs; while it is paused the loop
                    // only sleeps.
                    if (fc.timerThread.cancelled) {
                        Activity context = (Activity) arg1;
                        DbHelper params = (DbHelper) arg2;
                        long id = time;
                        final ContentValues values = BackupUtils.loadReservation(id, context, params);
                        if (values == null || values.size() == 0) {
                            continue;
                        }
                        Handler h = (Handler) arg3;
                        // The values reach the handler's thread through a DispatchTask of kind 12
                        // instead of being applied from this loop.
                        h.post(new DispatchTask(this, values, 12, false));
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            case 1:
                String screenName = ((String) arg2);
                TrackerSession tr = ((TrackerSessionHolder) this.owner).session;
                String prevScreenName = ((String) arg1);
                // With no previous screen name, the new name is stored only when none is set or
                // the stored one already matches, and the current event is then cleared.
                if (prevScreenName == null) {
                    tr.service().verifyThread();

                    if (tr.screenName == null || tr.screenName.equals(screenName)) {
                        tr.screenName = screenName;
                        tr.currentEvent = null;
                    }
                    return;
                }
                // Otherwise an event is built from arg3, the previous name and time, and both the
                // name and the event are replaced.
                ScreenEvent ev = new ScreenEvent(((String) arg3), prevScreenName, time);
                tr.service().verifyThread();

                if (tr.screenName != null) {
                    tr.screenName.equals(screenName);
                }

                tr.screenName = screenName;
                tr.currentEvent = ev;
                return;
            case 2:
                AnalyticsSender as = (AnalyticsSender) this.owner;
                String ca = ((String) arg1);
                String la = ((String) arg2);
                Object value = arg3;
                as.sendEvent(time, value, ca, la);
                return;
            default:
                ScreenTracker t = (ScreenTracker) owner;
                Bundle bundle = ((Bundle) arg1);
                ScreenEvent ev1 = (ScreenEvent) arg2;
                ScreenEvent prevScreenView = (ScreenEvent) arg3;

                // The screen_name and screen_class keys are removed before the bundle is turned
                // into a screen_view event bundle.
                bundle.remove("screen_name");
                bundle.remove("screen_class");

                Tracker base = ((TrackerHolder) t.holder).tracker;
                TrackerHolder.checkInitialized(base);
                Bundle snapshot = base.buildEventBundle("screen_view", bundle, null, false);
                t.recordScreenView(ev1, prevScreenView, time, true, snapshot);

        }
    }
}
