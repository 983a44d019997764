package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.PlainButton;
import app.config.AppDatabaseSetup;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric tests that drive the appointment editor through its views and then read the stored
 * rows straight from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the program's start (the start-up thread seeds the tables) and returns the main screen's intent. */
    public static Intent startProgram() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows exact alarms and exempts the app from battery optimisation
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The exemption comes before StartTest.startProgram, so it is already in place when the
        // start-up runs.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The start is also granted POST_NOTIFICATIONS.
        return StartTest.startProgram(app, "android.permission.POST_NOTIFICATIONS");
    }

    private long firstId(String table) {
        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        // Only ids above zero are taken, and ORDER BY makes the result the lowest such id.
        try (Cursor c = db.rawQuery("SELECT _id FROM " + table + " WHERE _id > 0 ORDER BY _id", null)) {
            // The result of moveToFirst is not checked, so on an empty table getLong throws
            // instead of returning a value.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private View popupView() {
        // This takes the latest popup anywhere in the application, so it must be read right after
        // the click that opens it.
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertNotNull(w);
        return w.getContentView();
    }

    /** Picks hour:00 in the time picker that the button opens, then presses the form's OK. */
    private void pickTimeAndSave(Activity act, int pickerButton, int hour) {
        act.findViewById(pickerButton).performClick();
        // Hour h is child 1 + h of hr_ll, because child 0 is not an hour row. Child 1 of mins_ll
        // gives the :00 of the comment above.
        View picker = popupView();
        ((ViewGroup) picker.findViewById(R.id.hr_ll)).getChildAt(1 + hour).performClick();
        ((ViewGroup) picker.findViewById(R.id.mins_ll)).getChildAt(1).performClick();
        picker.findViewById(R.id.dlg_ok_btn).performClick();
        // The picker's choice is idled onto the form before OK is pressed, so the form saves the
        // new time.
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.ok_btn).performClick();
        // The clock is advanced 100 ms so that posted work, such as finishing the activity, runs
        // before the caller checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static Intent newAppointment(Calendar cal, long employeeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAppointmentActivity.class);
        intent.putExtra("year", cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so the form receives January as 0.
        intent.putExtra("month", cal.get(Calendar.MONTH));
        intent.putExtra("day", cal.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("hour", cal.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("minute", cal.get(Calendar.MINUTE));
        intent.putExtra("eid", employeeId);
        return intent;
    }

    @Test
    public void theExactAlarmsThatTheFormSendsTheUserToAllowAreDeclared() throws Exception {
        // the form sends the user to ACTION_REQUEST_SCHEDULE_EXACT_ALARM, which grants only what the app declares
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains("android.permission.SCHEDULE_EXACT_ALARM"));
    }

    @Test
    public void appointmentIsCreatedEditedAndDeleted() throws Exception {
        Intent main = startProgram();
        // These ids come from the rows that the start-up seeds. Each test therefore depends on
        // startProgram having run first.
        long employee = firstId(app.getString(R.string.tbl_employee));
        long customer = firstId(app.getString(R.string.db_tbl_user));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);

        ActivityController<AddAppointmentActivity> ctl =
                Robolectric.buildActivity(AddAppointmentActivity.class, newAppointment(tomorrow, employee)).setup();
        AddAppointmentActivity act = ctl.get();

        // customer: the customer list opens as a picker and hands back "pid"
        act.findViewById(R.id.vehicle_owner_edit_ll).performClick();
        // The picker is launched but not run, so its result is handed back by hand.
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(CustomersActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pid", customer));

        // services: two ticked in the service list, which sums their prices
        act.findViewById(R.id.add_srvc_iv).performClick();
        Intent svcIntent = shadowOf(act).getNextStartedActivity();
        ServiceSelectAct svc = Robolectric.buildActivity(ServiceSelectAct.class, svcIntent).setup().get();
        LinearLayout rows = svc.findViewById(R.id.text_rows_ll);
        // The first cell of each of the first two rows is ticked. The 75.50 below is the sum of
        // those two seeded prices.
        CustomersTest.tick(((ViewGroup) rows.getChildAt(0)).getChildAt(0));
        CustomersTest.tick(((ViewGroup) rows.getChildAt(1)).getChildAt(0));
        assertEquals("75.50 $", ((TextView) svc.findViewById(R.id.sum_price_tv)).getText().toString());
        svc.findViewById(R.id.ok_btn).performClick();
        // The service screen's own result code and intent are passed on unchanged, so the form
        // sees what that screen set.
        shadowOf(act).receiveResult(svcIntent, shadowOf(svc).getResultCode(), shadowOf(svc).getResultIntent());

        // reminder 15 minutes before
        act.findViewById(R.id.rsv_rmdmins_btn_ll).performClick();
        popupView().findViewById(R.id.rmd_15m).performClick();
        ShadowLooper.idleMainLooper();

        // the settings ask for a confirmation SMS on a new appointment
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsSmsCapable(true);
        // These settings are changed after the form was built and before OK. The SMS therefore
        // follows what is set when the form saves.
        shadowOf(app).grantPermissions("android.permission.SEND_SMS");
        AppDatabaseSetup.setConfigValue(app, col(R.string.app_cfg_param_useGsm), "Y");
        AppDatabaseSetup.setConfigValue(app, col(R.string.appCfg_autoSmsOnRsvCreated), "1");

        ((EditText) act.findViewById(R.id.title_edit)).setText("Haircut");
        act.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Other services may be started first, so every one up to the first with action "RUN" is
        // skipped.
        Intent sms = shadowOf(app).getNextStartedService();
        while (sms != null && !"RUN".equals(sms.getAction())) {
            sms = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the confirmation goes to the SMS app", sms);
        // The "ts" list has exactly one entry for this one new appointment.
        assertEquals(1, sms.getStringArrayListExtra("ts").size());
        // The form is destroyed before its row is read.
        ctl.pause().stop().destroy();

        long id;
        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT _id, " + col(R.string.tc_rsv_hour) + ", " + col(R.string.tc_rsv_persons_list) + ", "
                + col(R.string.tc_rsv_srvcs) + ", " + col(R.string.tc_rsv_reminder_mode) + " FROM " + col(R.string.db_tbl_reservation)
                + " WHERE " + col(R.string.tc_rsv_title) + " = ?", new String[]{"Haircut"})) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
            assertEquals(10, c.getInt(1));
            // The persons list holds just the customer id, written as text.
            assertEquals("" + customer, c.getString(2));
            // The services are stored as a comma-separated list, here with two entries.
            assertEquals(2, c.getString(3).split(",").length);
            // The 15-minute reminder is stored as reminder mode 2.
            assertEquals(2, c.getInt(4));
        }

        // the main screen shows it
        CsAppMl21Activity grid = Robolectric.buildActivity(CsAppMl21Activity.class, main).setup().get();
        // Buttons are matched by their stopMillis field against the row id. The grid fills in over
        // time, so the test waits for it.
        assertNotNull(waitForButton(grid, id));

        // edit: the begin time picker moves it to 14:00
        ctl = Robolectric.buildActivity(AddAppointmentActivity.class,
                new Intent(app, AddAppointmentActivity.class).putExtra("appointment_db_id", id)).setup();
        // Opening the form with "appointment_db_id" edits the existing row instead of creating
        // one.
        act = ctl.get();
        pickTimeAndSave(act, R.id.begin_time_btn_rl, 14);
        assertTrue(act.isFinishing());
        ctl.pause().stop().destroy();
        try (Cursor c = db.rawQuery("SELECT " + col(R.string.tc_rsv_hour) + ", " + col(R.string.tc_rsv_end_hour) + ", "
                + col(R.string.tc_rsv_end_minute) + " FROM " + col(R.string.db_tbl_reservation) + " WHERE _id = ?", new String[]{"" + id})) {
            assertTrue(c.moveToFirst());
            assertEquals(14, c.getInt(0));
            assertEquals(14, c.getInt(1));
            // With the start moved to 14:00, the stored end is 14:15.
            assertEquals(15, c.getInt(2));
        }

        // delete, confirmed in the dialog
        ctl = Robolectric.buildActivity(AddAppointmentActivity.class,
                new Intent(app, AddAppointmentActivity.class).putExtra("appointment_db_id", id)).setup();
        act = ctl.get();
        act.findViewById(R.id.delete_btn).performClick();
        // The delete button only asks for confirmation. The row goes when the dialog's ok_btn is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());
        try (Cursor c = db.rawQuery("SELECT _id FROM " + col(R.string.db_tbl_reservation) + " WHERE _id = ?", new String[]{"" + id})) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void anEndPastMidnightStopsAt24AndSavesWithoutCustomerOrTitle() throws Exception {
        startProgram();
        long employee = firstId(col(R.string.tbl_employee));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 23);
        tomorrow.set(Calendar.MINUTE, 0);
        ActivityController<AddAppointmentActivity> ctl =
                Robolectric.buildActivity(AddAppointmentActivity.class, newAppointment(tomorrow, employee)).setup();
        AddAppointmentActivity act = ctl.get();
        // Starting at 23:00, a 2-hour duration would run to 01:00. Instead the end is capped at
        // 24:00 on the same day.
        act.findViewById(R.id.rsv_duration_btn_ll).performClick();
        popupView().findViewById(R.id.btn_rsvDur_2h).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(24, act.endHour);
        assertEquals(0, act.endMinute);

        act.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(act.isFinishing());
        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT " + col(R.string.tc_rsv_end_hour) + ", " + col(R.string.tc_rsv_end_minute) + ", "
                + col(R.string.tc_rsv_persons_list) + ", " + col(R.string.tc_rsv_title) + " FROM " + col(R.string.db_tbl_reservation)
                + " WHERE " + col(R.string.tc_rsv_hour) + " = 23 AND " + col(R.string.tc_rsv_day) + " = ?",
                new String[]{"" + tomorrow.get(Calendar.DAY_OF_MONTH)})) {
            assertTrue(c.moveToFirst());
            assertEquals(24, c.getInt(0));
            assertEquals(0, c.getInt(1));
            // With no customer and no title, both columns are saved as empty strings, not null.
            assertEquals("", c.getString(2));
            assertEquals("", c.getString(3));
        }
    }

    /** The program started, then the new-appointment form for tomorrow at the hour, for the first employee. */
    private AddAppointmentActivity newAppointmentTomorrowAt(int hour) throws Exception {
        startProgram();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, hour);
        tomorrow.set(Calendar.MINUTE, 0);
        return Robolectric.buildActivity(AddAppointmentActivity.class,
                newAppointment(tomorrow, firstId(col(R.string.tbl_employee)))).setup().get();
    }

    @Test
    public void aServiceBeingEditedKeepsTheEditsWhenTheUserComesBack() throws Exception {
        startProgram();
        ActivityController<ServiceEditAct> ctl = Robolectric.buildActivity(ServiceEditAct.class,
                new Intent(app, ServiceEditAct.class).putExtra("id", firstId(col(R.string.db_tbl_service)))).setup();
        ((EditText) ctl.get().findViewById(R.id.item_name)).setText("Beard trim");
        // the user switches to another app and back
        ctl.pause().stop().restart().start().resume();
        // The same instance goes from pause to resume without being recreated. This checks that
        // coming back does not reload the row over the typed name.
        assertEquals("Beard trim", ((EditText) ctl.get().findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void anEndBeforeTheStartIsHighlightedAndNotSaved() throws Exception {
        AddAppointmentActivity act = newAppointmentTomorrowAt(11);
        // the end picker: 10:00
        pickTimeAndSave(act, R.id.end_time_btn_rl, 10);
        // pickTimeAndSave also presses OK. An end of 10:00 before an 11:00 start keeps the form
        // open and colours the end time with textColor_d1.
        assertFalse(act.isFinishing());
        assertEquals(AppUtils.getThemeAttrColor(act, R.attr.textColor_d1),
                ((TextView) act.findViewById(R.id.end_time_btn)).getCurrentTextColor());
    }

    @Test
    public void theTimePickersHeaderReadsAsTheHourRows() throws Exception {
        AddAppointmentActivity act = newAppointmentTomorrowAt(9);
        act.findViewById(R.id.begin_time_btn_rl).performClick();
        View picker = popupView();
        assertEquals(BackupUtils.formatTime(act, 9, 0), ((TextView) picker.findViewById(R.id.hdr_time_tv)).getText().toString());
        ((ViewGroup) picker.findViewById(R.id.hr_ll)).getChildAt(1 + 14).performClick();
        // The expected text is built with BackupUtils.formatTime, so the check follows the app's
        // time format rather than a fixed string.
        assertEquals(BackupUtils.formatTime(act, 14, 0), ((TextView) picker.findViewById(R.id.hdr_time_tv)).getText().toString());
    }

    @Test
    public void aSlotOverlappingTheEmployeesAbsenceIsRefused() throws Exception {
        startProgram();
        long employee = firstId(col(R.string.tbl_employee));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 2);
        from.set(Calendar.HOUR_OF_DAY, 12);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        // Seconds and milliseconds are zeroed so that the absence runs exactly from 12:00:00 to
        // 13:00:00.
        from.set(Calendar.MILLISECOND, 0);
        ContentValues absence = new ContentValues();
        absence.put(col(R.string.tc_absence_employee_id), employee);
        absence.put(col(R.string.tc_absence_from_ts), from.getTimeInMillis());
        // 3 600 000 ms is one hour.
        absence.put(col(R.string.tc_absence_to_ts), from.getTimeInMillis() + 3600_000L);
        absence.put(col(R.string.tc_absence_descr), "away");
        DbHelper dbh = new DbHelper(app);
        dbh.getWritableDatabase().insert(col(R.string.tbl_absence_cal), null, absence);

        // the editor opened on the absence greys out OK
        Calendar slot = (Calendar) from.clone();
        slot.set(Calendar.MINUTE, 30);
        AddAppointmentActivity act =
                Robolectric.buildActivity(AddAppointmentActivity.class, newAppointment(slot, employee)).setup().get();
        // A 12:30 start falls inside the absence, so OK cannot be clicked.
        assertFalse(act.findViewById(R.id.ok_btn).isClickable());

        // The last three arguments below are start hour, start minute and duration in minutes. For
        // example, 11:00 for 180 minutes runs to 14:00 and covers 12:00 to 13:00.
        int y = from.get(Calendar.YEAR), m = from.get(Calendar.MONTH), d = from.get(Calendar.DAY_OF_MONTH);
        // start inside, end inside, covering it whole
        assertTrue(AppUtils.isWithinReservation(app, dbh, employee, y, m, d, 12, 30, 15));
        assertTrue(AppUtils.isWithinReservation(app, dbh, employee, y, m, d, 11, 30, 60));
        assertTrue(AppUtils.isWithinReservation(app, dbh, employee, y, m, d, 11, 0, 180));
        // three minutes of overlap at either end are tolerated
        assertFalse(AppUtils.isWithinReservation(app, dbh, employee, y, m, d, 12, 58, 30));
        // A start of 12:58 for 30 minutes overlaps the absence by 2 minutes, from 12:58 to 13:00.
        // A start of 11:32 ends at 12:02, also a 2-minute overlap. Neither is refused.
        assertFalse(AppUtils.isWithinReservation(app, dbh, employee, y, m, d, 11, 32, 30));
    }

    @Test
    public void theDurationClockStopsAfterFiveMinutesForAnUnpaidUser() throws Exception {
        startProgram();
        long employee = firstId(col(R.string.tbl_employee));
        AddAppointmentActivity act = Robolectric.buildActivity(AddAppointmentActivity.class,
                newAppointment(Calendar.getInstance(), employee)).setup().get();
        act.findViewById(R.id.rsv_rtc_duration_btn_ll).performClick();
        PopupWindow clock = shadowOf(app).getLatestPopupWindow();
        View view = clock.getContentView();
        view.findViewById(R.id.startpause_btn).performClick();
        DbHelper dbh = new DbHelper(app);
        long started = BackupUtils.loadReservation(act.rtcId, app, dbh).getAsLong(col(R.string.tc_rsv_rtc_start_ts));
        assertTrue(started > 0);

        // six minutes pass: the next tick shows the purchase message and disables start/pause
        ContentValues cv = new ContentValues();
        // Moving the start back by 360 000 ms puts it six minutes in the past, beyond the
        // five-minute limit.
        cv.put(col(R.string.tc_rsv_rtc_start_ts), started - 360_000L);
        BackupUtils.updateReservation(act.rtcId, cv, app, dbh);
        // The clock ticks on its own schedule. This loop idles and sleeps up to 60 × 50 ms, about
        // 3 s, until the message shows.
        for (int i = 0; i < 60 && view.findViewById(R.id.purchase_msg_tv).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.purchase_msg_tv).getVisibility());
        assertFalse(view.findViewById(R.id.startpause_btn).isEnabled());
        // a pause is refused too: the clock keeps its start
        view.findViewById(R.id.startpause_btn).performClick();
        // The refused pause leaves the start timestamp exactly where the test moved it.
        assertEquals(started - 360_000L,
                (long) BackupUtils.loadReservation(act.rtcId, app, dbh).getAsLong(col(R.string.tc_rsv_rtc_start_ts)));
        clock.dismiss();
        ShadowLooper.idleMainLooper();
    }

    private String col(int res) {
        return app.getString(res);
    }

    /**
     * Depth-first search that returns the first match, or null when no button has that id.
     */
    private static PlainButton findButton(View v, long id) {
        if (v instanceof PlainButton && ((PlainButton) v).stopMillis == id) {
            return (PlainButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PlainButton b = findButton(((ViewGroup) v).getChildAt(i), id);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static PlainButton waitForButton(Activity a, long id) throws InterruptedException {
        PlainButton b = null;
        // The sleep lets work posted from other threads reach the looper. After 100 tries, about 5
        // s, the method returns null and the caller's assertNotNull fails.
        for (int i = 0; i < 100 && b == null; i++) {
            ShadowLooper.idleMainLooper();
            b = findButton(a.getWindow().getDecorView(), id);
            if (b == null) {
                Thread.sleep(50);
            }
        }
        return b;
    }
}
