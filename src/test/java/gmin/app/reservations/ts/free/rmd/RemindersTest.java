package gmin.app.reservations.ts.free.rmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.permission.ReminderScheduler;
import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.AppointmentsTest;
import gmin.app.reservations.ts.free.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Intent alert;

    private String s(int res) {
        return app.getString(res);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private ShadowAlarmManager.ScheduledAlarm alarmAt(long ts, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if ((ts < 0 || a.triggerAtTime == ts) && receiver.getName().equals(i.getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    private long firstEmployee() {
        try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery(
                "SELECT _id FROM " + s(R.string.tbl_employee) + " ORDER BY _id", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    /** Waits for the app's own threads (WorkManager, the reminder thread, the sound thread). */
    private static void await(Check check) throws Exception {
        for (int i = 0; i < 200 && !check.ok(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(check.ok());
    }

    private void appointment(Calendar at, int state, int mode, int smsMode) {
        ContentValues cv = new ContentValues();
        cv.put(s(R.string.tc_rsv_year), at.get(Calendar.YEAR));
        cv.put(s(R.string.tc_rsv_month), at.get(Calendar.MONTH));
        cv.put(s(R.string.tc_rsv_day), at.get(Calendar.DAY_OF_MONTH));
        cv.put(s(R.string.tc_rsv_hour), at.get(Calendar.HOUR_OF_DAY));
        cv.put(s(R.string.tc_rsv_minute), at.get(Calendar.MINUTE));
        cv.put(s(R.string.tc_rsv_state), state);
        cv.put(s(R.string.tc_rsv_reminder_mode), mode);
        cv.put(s(R.string.tc_rsv_sms_reminder_mode), smsMode);
        new DbHelper(app).getWritableDatabase().insert(s(R.string.db_tbl_reservation), null, cv);
    }

    private List<Long> reminderTimes() {
        List<Long> times = new ArrayList<>();
        try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery("SELECT " + s(R.string.tc_rmd_ts) + " FROM "
                + s(R.string.tbl_reminder) + " ORDER BY " + s(R.string.tc_rmd_ts), null)) {
            while (c.moveToNext()) {
                times.add(c.getLong(0));
            }
        }
        return times;
    }

    private static long at(Calendar day, int addDays, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void remindersAreSetAtTheirOffsetsAndOnlyTheNextElevenInTheFuture() throws Exception {
        AppointmentsTest.startProgram();
        DbHelper dbh = new DbHelper(app);
        dbh.getWritableDatabase().delete(s(R.string.db_tbl_reservation), null, null);
        dbh.getWritableDatabase().delete(s(R.string.tbl_reminder), null, null);
        int ok = app.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar a = (Calendar) day.clone();
        a.setTimeInMillis(at(day, 3, 12, 0));
        appointment(a, ok, 2, 7);          // 15 minutes before; SMS the day before at 8:00
        a.setTimeInMillis(at(day, 4, 12, 0));
        appointment(a, ok, 6, -1);         // 4 hours before
        a.setTimeInMillis(at(day, 4, 13, 0));
        appointment(a, app.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE), 1, -1);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        appointment(soon, ok, 2, -1);      // its reminder would be in the past
        ReminderScheduler.rebuildReminders(app, dbh);

        long[] expected = {at(day, 2, 8, 0), at(day, 3, 11, 45), at(day, 4, 8, 0)};
        assertEquals(List.of(expected[0], expected[1], expected[2]), reminderTimes());
        for (long t : expected) {
            assertNotNull(alarmAt(t, ReminderReceiver2.class));
        }
        assertEquals(1, shadowOf(alarmAt(expected[0], ReminderReceiver2.class).operation).getSavedIntent().getIntExtra("at", -1));
        Calendar daily = Calendar.getInstance();
        daily.setTimeInMillis(at(day, 1, 0, 0) + 12_000L);
        assertNotNull(alarmAt(daily.getTimeInMillis(), BootCompleteReceiver.class));

        // twelve more: only the eleven earliest reminders get an alarm
        for (int h = 8; h < 20; h++) {
            a.setTimeInMillis(at(day, 6, h, 0));
            appointment(a, ok, 1, -1);
        }
        ReminderScheduler.rebuildReminders(app, dbh);
        assertEquals(15, reminderTimes().size());
        int set = 0;
        for (long t : reminderTimes()) {
            set += alarmAt(t, ReminderReceiver2.class) != null ? 1 : 0;
        }
        assertEquals(11, set);
        assertNotNull(alarmAt(at(day, 6, 14, 55), ReminderReceiver2.class));
        assertEquals(null, alarmAt(at(day, 6, 15, 55), ReminderReceiver2.class));
    }

    @Test
    public void anAppointmentsReminderIsSetFiresAlertsRingsAndComesBackAfterBoot() throws Exception {
        AppointmentsTest.startProgram();
        // the host creates the app's providers at its start; the startup provider sets up WorkManager
        // a fresh WorkManager for this test's application (an earlier test's one stays in the static fields)
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // settings: appointments named by their title, a tone, a short alert period
        AppDatabaseSetup.setConfigValue(app, s(R.string.app_cfg_param_use_as_label), "" + app.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE));
        Uri tone = Uri.parse("file:///tone.ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppDatabaseSetup.setConfigValue(app, s(R.string.appCfg_rmdToneUriStr), tone.toString());
        AppDatabaseSetup.setConfigValue(app, s(R.string.appCfg_alertPeriodMs), "200");

        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(app, AddAppointmentActivity.class)
                .putExtra("year", at.get(Calendar.YEAR)).putExtra("month", at.get(Calendar.MONTH))
                .putExtra("day", at.get(Calendar.DAY_OF_MONTH)).putExtra("hour", at.get(Calendar.HOUR_OF_DAY))
                .putExtra("minute", at.get(Calendar.MINUTE)).putExtra("eid", firstEmployee());
        AddAppointmentActivity act = Robolectric.buildActivity(AddAppointmentActivity.class, intent).setup().get();
        act.findViewById(R.id.rsv_rmdmins_btn_ll).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rmd_15m).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) act.findViewById(R.id.title_edit)).setText("Colour and cut");
        act.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(act.isFinishing());

        long due = at.getTimeInMillis() - 15 * 60_000L;
        try (Cursor c = new DbHelper(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + s(R.string.tbl_reminder)
                + " WHERE " + s(R.string.tc_rmd_type) + " = 0 AND " + s(R.string.tc_rmd_ts) + " = ?", new String[]{"" + due})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarmAt(due, ReminderReceiver2.class);
        assertNotNull(alarm);
        assertEquals("AT", shadowOf(alarm.operation).getSavedIntent().getAction());
        assertNotNull(alarmAt(-1, BootCompleteReceiver.class));

        // its time comes (the clock can't be moved for the app, so the reminder is moved to now) and the alarm fires
        ContentValues now = new ContentValues();
        now.put(s(R.string.tc_rmd_ts), System.currentTimeMillis() - 1000);
        new DbHelper(app).getWritableDatabase().update(s(R.string.tbl_reminder), now, s(R.string.tc_rmd_ts) + " = ?", new String[]{"" + due});
        alarms().fireAlarm(alarm);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(nm).getAllNotifications().size() > 0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Colour and cut"));

        // the alert screen lists it
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ReminderAlertAct.class.getName())) {
                    alert = i;
                }
            }
            return alert != null;
        });
        ReminderAlertAct screen = Robolectric.buildActivity(ReminderAlertAct.class, alert).setup().get();
        LinearLayout row = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.items_ll)).getChildAt(0);
        assertEquals("Colour and cut", ((TextView) row.getChildAt(1)).getText().toString());

        // the sound plays until the alert is dismissed
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(AlarmAudioService.class.getName(), sound.getComponent().getClassName());
        AlarmAudioService service = Robolectric.buildService(AlarmAudioService.class, sound).create().startCommand(0, 1).get();
        await(() -> service.player != null && service.player.isPlaying());
        screen.findViewById(R.id.ok_btn).performClick();
        await(() -> !service.playerThread.isAlive());

        // a to-do with a reminder, then a reboot: the alarms are set again
        ContentValues todo = new ContentValues();
        todo.put(s(R.string.tc_todotask_title), "Order dye");
        todo.put(s(R.string.tc_todotask_due_ts), System.currentTimeMillis() + 2 * 3600_000L);
        todo.put(s(R.string.tc_todotask_done_ts), -1L);
        todo.put(s(R.string.tc_todotask_reminder_mode), 2);
        new DbHelper(app).getWritableDatabase().insert(s(R.string.db_tbl_todotask), null, todo);
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms().getScheduledAlarms())) {
            am.cancel(a.operation);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootCompleteReceiver.class));
        await(() -> alarmAt(-1, BootCompleteReceiver.class) != null && alarmAt(due, ReminderReceiver2.class) != null);
        long todoDue = todo.getAsLong(s(R.string.tc_todotask_due_ts)) / 60_000L * 60_000L - 15 * 60_000L;
        assertEquals(3, shadowOf(alarmAt(todoDue, ReminderReceiver2.class).operation).getSavedIntent().getIntExtra("at", -1));
    }

    @Test
    public void theSoundCyclesAlarmRunsTheServiceAgain() {
        Robolectric.buildService(RmdAudioService.class).create().get().scheduleNextAlarm(app);
        alarms().fireAlarm(alarmAt(-1, ReminderReceiver2.class));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(RmdAudioService.class.getName(), next.getComponent().getClassName());
        assertEquals("BW", next.getAction());
    }

    @Test
    public void theSoundCycleStartedAgainAfterItWasStoppedSetsItsAlarm() {
        RmdAudioService service = Robolectric.buildService(RmdAudioService.class).create().get();
        service.onHandleIntent(new Intent("BE"));
        service.onHandleIntent(new Intent("BB"));
        ShadowAlarmManager.ScheduledAlarm cycle = alarmAt(-1, ReminderReceiver2.class);
        service.onHandleIntent(new Intent("BE"));
        assertNotNull(cycle);
        assertEquals("BW", shadowOf(cycle.operation).getSavedIntent().getAction());
    }
}
