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

    @Test
    public void anAppointmentsReminderIsSetFiresAlertsRingsAndComesBackAfterBoot() throws Exception {
        AppointmentsTest.startProgram();
        // the host creates the app's providers at its start; the startup provider sets up WorkManager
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
}
