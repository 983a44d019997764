package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.backup2.AbsenceDayClickListener;
import app.backup2.EditAbsenceClickListener;
import app.backup2.IndexedButton3;
import app.backup2.TimePickerItemButton;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric runs of the employee screens against tables seeded fresh for each test. It covers
 * employees, their weekday hours, absences, and the rule that the last employee stays.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // One writable handle serves every query in a test, so asserts see what the screens wrote.
        db = StartTest.seedTables(app).getWritableDatabase();
    }

    private String s(int id) {
        return app.getString(id);
    }

    /**
     * rawQuery takes only string arguments, so each one is converted with String.valueOf. A null
     * where counts the whole table.
     */
    private long count(String table, String where, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = String.valueOf(args[i]);
        }
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), a)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private long employeeId(String name) {
        try (Cursor c = db.rawQuery("SELECT _id FROM " + s(R.string.tbl_employee) + " WHERE "
                + s(R.string.tc_emp_name) + " = ?", new String[] {name})) {
            // Gives -1 when no employee has that exact name, which the delete checks rely on.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    private Intent next() {
        // Clicks may post their work, so the looper runs first. The next started intent is taken
        // from the queue, so each started screen is read once.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the started screen's result back to the screen that started it, as the host does. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // The request code comes from the caller's queue of for-result starts. A code above zero
        // shows the screen was started for a result.
        int rc = shadowOf(to).getNextStartedActivityForResult().requestCode;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        assertTrue(rc > 0);
    }

    private static View findByText(View v, String text) {
        // This is a prefix match, because buttons carry more than the label. The Monday button
        // starts with the weekday name and also shows the hours. The search is depth first and the
        // first hit wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findByText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Items are matched by their index field, not their position. A missing index gives null and
     * the caller's click fails.
     */
    private static View item(LinearLayout column, int index) {
        for (int i = 0; i < column.getChildCount(); i++) {
            if (((TimePickerItemButton) column.getChildAt(i)).index == index) {
                return column.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Columns are gathered in layout order, so index 0 is the first day shown. A matching column
     * is not searched further.
     */
    private static void collect(View v, long id, ArrayList<EmployeeDayLinearLayout> out) {
        if (v instanceof EmployeeDayLinearLayout && ((EmployeeDayLinearLayout) v).rowId == id) {
            out.add((EmployeeDayLinearLayout) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Height of the out-of-service block at the top of an employee's day column. */
    private static int blockHeight(EmployeeDayLinearLayout column) {
        // The slots sit in the column's second child. The block is the only child whose class is
        // exactly View, so subclasses are passed over. The result is -1 when there is none, and 0
        // when the block is empty.
        ViewGroup slots = (ViewGroup) column.getChildAt(1);
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (slots.getChildAt(i).getClass() == View.class) {
                return slots.getChildAt(i).getLayoutParams().height;
            }
        }
        return -1;
    }

    /**
     * The listener may be null. Predicates that use instanceof are false on null and so skip such
     * views.
     */
    private static View find(View v, java.util.function.Predicate<View.OnClickListener> listener) {
        if (listener.test(shadowOf(v).getOnClickListener())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), listener);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Picks hour and minute in the time picker popup, then its OK. */
    private void pickTime(int hour, int minute) {
        // The popup is read from the application, since it is not attached to the activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View v = popup.getContentView();
        item((LinearLayout) v.findViewById(R.id.hr_ll), hour).performClick();
        item((LinearLayout) v.findViewById(R.id.mins_ll), minute).performClick();
        v.findViewById(R.id.dlg_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * This waits about 5 s at most (100 × 50 ms) for loading done off the main thread. A timeout
     * does not fail here; the next assertion does. The last idle runs anything posted by the final
     * pass.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addRenameHoursAbsenceAndDeleteAnEmployee() throws Exception {
        long employeesBefore = count(s(R.string.tbl_employee), null);
        EmployeesSchedule schedule = start(EmployeesSchedule.class, new Intent(app, EmployeesSchedule.class));

        // a new employee gets seven working days with the configured hours
        schedule.findViewById(R.id.add_new_btn).performClick();
        Intent started = next();
        assertEquals(EditEmployeeAct.class.getName(), started.getComponent().getClassName());
        EditEmployeeAct edit = start(EditEmployeeAct.class, started);
        ((EditText) edit.findViewById(R.id.name)).setText("Bay 9");
        edit.findViewById(R.id.ok_btn).performClick();
        assertTrue(edit.isFinishing());
        long id = employeeId("Bay 9");
        assertTrue(id > 0);
        assertEquals(employeesBefore + 1, count(s(R.string.tbl_employee), null));
        // The configured start is read as "hour:minutes", and only the hour is kept; for example
        // "8:00" gives 8.
        int fromHour = Integer.parseInt(AppDatabaseSetup.getConfigValue(app, s(R.string.app_cfg_param_show_from_hour)).split(":")[0].trim());
        // Seven rows, one per weekday, all enabled and starting at that hour.
        assertEquals(7, count(s(R.string.tbl_day_periods), s(R.string.tc_dp_employee_id) + " = ? AND "
                + s(R.string.tc_dp_from_hour24) + " = ? AND " + s(R.string.tc_dp_day_enabled) + " = 1", id, fromHour));
        // The result is handed back so the schedule rebuilds its rows with the new employee.
        returnResult(edit, schedule, started);

        // its row: the name opens the menu, Edit renames it
        findByText(schedule.findViewById(R.id.data_rows_ll), "Bay 9").performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_btn).performClick();
        started = next();
        // "e" carries the employee id to the edit screen.
        assertEquals(id, started.getLongExtra("e", -1));
        edit = start(EditEmployeeAct.class, started);
        assertEquals("Bay 9", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("Bay 10");
        edit.findViewById(R.id.ok_btn).performClick();
        assertEquals(id, employeeId("Bay 10"));
        returnResult(edit, schedule, started);

        // Monday of the renamed employee: working hours 10:30 to the end
        View nameBtn = findByText(schedule.findViewById(R.id.data_rows_ll), "Bay 10");
        ViewGroup rows = (ViewGroup) nameBtn.getParent();
        ViewGroup days = (ViewGroup) rows.getChildAt(rows.indexOfChild(nameBtn) + 1);
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.HOUR_OF_DAY, 1);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // %ta gives the short weekday name in the default locale, which prefixes the day button's
        // text.
        findByText(days, String.format("%ta", monday)).performClick();
        started = next();
        // "d" carries the Calendar weekday constant, not a day of the month.
        assertEquals(Calendar.MONDAY, started.getIntExtra("d", -1));
        SetDayPeriodAct period = start(SetDayPeriodAct.class, started);
        period.findViewById(R.id.from_btn).performClick();
        pickTime(10, 30);
        period.findViewById(R.id.ok_btn).performClick();
        returnResult(period, schedule, started);
        assertEquals(1, count(s(R.string.tbl_day_periods), s(R.string.tc_dp_employee_id) + " = ? AND "
                + s(R.string.tc_dp_calendar_day) + " = ? AND " + s(R.string.tc_dp_from_hour24) + " = 10 AND "
                + s(R.string.tc_dp_from_mins) + " = 30", id, Calendar.MONDAY));
        // The rows were rebuilt after the result, so the button is looked up again.
        nameBtn = findByText(schedule.findViewById(R.id.data_rows_ll), "Bay 10");
        days = (ViewGroup) rows.getChildAt(rows.indexOfChild(nameBtn) + 1);
        assertTrue(((Button) findByText(days, String.format("%ta", monday))).getText().toString().contains("10:30"));

        // an absence on the Tuesday after the next Monday, from its cell in the absences calendar
        Calendar mon = Calendar.getInstance();
        // This counts the days to the next Monday, and 0 if today is Monday. On a Thursday (5), (2
        // - 5 + 7) % 7 = 4.
        mon.add(Calendar.DAY_OF_MONTH, (Calendar.MONDAY - mon.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        Calendar tue = (Calendar) mon.clone();
        tue.add(Calendar.DAY_OF_MONTH, 1);
        schedule.findViewById(R.id.absences_btn).performClick();
        started = next();
        EmployeeAbsencesAct absences = start(EmployeeAbsencesAct.class, started);
        // A one-element array lets the lambda store the found cell.
        View[] cell = new View[1];
        waitFor(() -> (cell[0] = find(absences.findViewById(R.id.schedule_rows_tl), l -> l instanceof AbsenceDayClickListener
                && ((AbsenceDayClickListener) l).itemId == id && ((AbsenceDayClickListener) l).day == tue.get(Calendar.DAY_OF_MONTH))) != null);
        cell[0].performClick();
        Intent absenceIntent = next();
        EditAbsenceAct absence = start(EditAbsenceAct.class, absenceIntent);
        ((EditText) absence.findViewById(R.id.descr)).setText("training");
        absence.findViewById(R.id.ok_btn).performClick();
        long absenceId;
        try (Cursor c = db.rawQuery("SELECT _id FROM " + s(R.string.tbl_absence_cal) + " WHERE "
                + s(R.string.tc_absence_employee_id) + " = ? AND " + s(R.string.tc_absence_descr) + " = 'training'", new String[] {"" + id})) {
            assertTrue(c.moveToFirst());
            absenceId = c.getLong(0);
        }
        returnResult(absence, absences, absenceIntent);
        // The list reloads after the result, so the test waits until the new absence is listed.
        waitFor(() -> find(absences.findViewById(R.id.schedule_rows_tl), l -> l instanceof EditAbsenceClickListener
                && ((EditAbsenceClickListener) l).itemId == absenceId) != null);
        assertNotNull("the absence list shows the absence", find(absences.findViewById(R.id.schedule_rows_tl),
                l -> l instanceof EditAbsenceClickListener && ((EditAbsenceClickListener) l).itemId == absenceId));

        // the calendar from that Monday: Monday out of service until 10:30, Tuesday all day, Wednesday not
        Intent cal = new Intent(app, CsAppMl21Activity.class).putExtra("y", mon.get(Calendar.YEAR))
                .putExtra("m", mon.get(Calendar.MONTH)).putExtra("d", mon.get(Calendar.DAY_OF_MONTH));
        CsAppMl21Activity main = start(CsAppMl21Activity.class, cal);
        ArrayList<EmployeeDayLinearLayout> columns = new ArrayList<>();
        waitFor(() -> {
            columns.clear();
            collect(main.findViewById(R.id.days_container), id, columns);
            // At least three columns: Monday, Tuesday and Wednesday of that week, in date order.
            return columns.size() >= 3;
        });
        int mondayBlock = blockHeight(columns.get(0));
        assertTrue(mondayBlock > 0);
        // Tuesday is out all day, so its block is taller than Monday's, which runs until 10:30.
        assertTrue(blockHeight(columns.get(1)) > mondayBlock);
        assertEquals(0, blockHeight(columns.get(2)));

        // deleting it asks first, then removes its absences and day periods
        findByText(schedule.findViewById(R.id.data_rows_ll), "Bay 10").performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_btn).performClick();
        edit = start(EditEmployeeAct.class, next());
        edit.findViewById(R.id.delete_btn).performClick();
        // Deleting waits for this OK in the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals(-1, employeeId("Bay 10"));
        // Deleting the employee also removes its day periods and absences.
        assertEquals(0, count(s(R.string.tbl_day_periods), s(R.string.tc_dp_employee_id) + " = ?", id));
        assertEquals(0, count(s(R.string.tbl_absence_cal), s(R.string.tc_absence_employee_id) + " = ?", id));
    }

    private long firstEmployee() {
        // The lowest id is one of the seeded employees.
        try (Cursor c = db.rawQuery("SELECT MIN(_id) FROM " + s(R.string.tbl_employee), null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private void pickDay(int day) {
        View v = shadowOf(app).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        // The text search matches substrings and ignores case, so "1" also finds "14". The
        // exact-text check keeps only the day button.
        v.findViewsWithText(found, "" + day, View.FIND_VIEWS_WITH_TEXT);
        for (View b : found) {
            if (b instanceof IndexedButton3 && ((TextView) b).getText().toString().equals("" + day)) {
                b.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // This fails the test when the popup shows no such day.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void dayPeriodRules() {
        long emp = firstEmployee();
        String tbl = s(R.string.tbl_day_periods);
        String day = s(R.string.tc_dp_employee_id) + " = ? AND " + s(R.string.tc_dp_calendar_day) + " = ?";

        // without a weekday there is nothing to edit
        SetDayPeriodAct none = Robolectric.buildActivity(SetDayPeriodAct.class,
                new Intent(app, SetDayPeriodAct.class).putExtra("e", emp)).create().get();
        assertTrue(none.isFinishing());

        // the end time and the day off are stored for that weekday only
        long wednesdaysOff = count(tbl, day + " AND " + s(R.string.tc_dp_day_enabled) + " = 0", emp, Calendar.WEDNESDAY);
        SetDayPeriodAct p = start(SetDayPeriodAct.class, new Intent(app, SetDayPeriodAct.class)
                .putExtra("e", emp).putExtra("d", Calendar.TUESDAY).putExtra("cis", true));
        p.findViewById(R.id.to_btn).performClick();
        pickTime(15, 45);
        p.findViewById(R.id.enabled_cb).performClick();
        // The end time and the day off are already stored before OK is pressed.
        assertEquals(1, count(tbl, day + " AND " + s(R.string.tc_dp_to_hour24) + " = 15 AND "
                + s(R.string.tc_dp_to_mins) + " = 45 AND " + s(R.string.tc_dp_day_enabled) + " = 0", emp, Calendar.TUESDAY));
        assertEquals(0, count(tbl, day + " AND " + s(R.string.tc_dp_to_mins) + " = 45", emp, Calendar.WEDNESDAY));
        assertEquals(wednesdaysOff, count(tbl, day + " AND " + s(R.string.tc_dp_day_enabled) + " = 0", emp, Calendar.WEDNESDAY));
        p.findViewById(R.id.ok_btn).performClick();
        assertTrue(p.isFinishing());

        // read only: the day can be looked at, not changed
        SetDayPeriodAct ro = start(SetDayPeriodAct.class, new Intent(app, SetDayPeriodAct.class)
                .putExtra("e", emp).putExtra("d", Calendar.TUESDAY).putExtra("cis", false));
        assertFalse(ro.findViewById(R.id.from_btn).isEnabled());
        assertFalse(ro.findViewById(R.id.enabled_cb).isEnabled());
    }

    @Test
    public void absenceRules() {
        long emp = firstEmployee();
        String tbl = s(R.string.tbl_absence_cal);
        String mine = s(R.string.tc_absence_employee_id) + " = ?";
        long before = count(tbl, mine, emp);
        EditAbsenceAct a = start(EditAbsenceAct.class, new Intent(app, EditAbsenceAct.class)
                .putExtra("ei", emp).putExtra("ai", -1).putExtra("y", 2030).putExtra("m", Calendar.MAY).putExtra("d", 15));

        // an end before the start is not saved
        a.findViewById(R.id.to_btn).performClick();
        // Day 14 is before the start on the 15th, so OK must refuse to save and the screen stays
        // open.
        pickDay(14);
        a.findViewById(R.id.ok_btn).performClick();
        assertFalse(a.isFinishing());
        assertEquals(before, count(tbl, mine, emp));

        // a saved absence spans whole days, from 00:01 of the first to 23:59 of the last
        a.findViewById(R.id.to_btn).performClick();
        pickDay(17);
        ((EditText) a.findViewById(R.id.descr)).setText(" leave ");
        a.findViewById(R.id.ok_btn).performClick();
        assertTrue(a.isFinishing());
        Calendar from = Calendar.getInstance();
        from.set(2030, Calendar.MAY, 15, 0, 1, 0);
        Calendar to = Calendar.getInstance();
        to.set(2030, Calendar.MAY, 17, 23, 59, 0);
        long id;
        try (Cursor c = db.rawQuery("SELECT _id, " + s(R.string.tc_absence_from_ts) + ", " + s(R.string.tc_absence_to_ts)
                + " FROM " + tbl + " WHERE " + mine + " AND " + s(R.string.tc_absence_descr) + " = 'leave'", new String[] {"" + emp})) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
            // The times are compared in whole seconds, because Calendar.getInstance keeps the
            // current milliseconds after set.
            assertEquals(from.getTimeInMillis() / 1000, c.getLong(1) / 1000);
            assertEquals(to.getTimeInMillis() / 1000, c.getLong(2) / 1000);
        }

        // an existing absence opens with its text; delete asks first, then removes it
        EditAbsenceAct b = start(EditAbsenceAct.class, new Intent(app, EditAbsenceAct.class).putExtra("ai", id));
        assertEquals("leave", ((EditText) b.findViewById(R.id.descr)).getText().toString());
        b.findViewById(R.id.delete_btn).performClick();
        // Pressing delete only asks; the row stays until the dialog's OK.
        assertEquals(before + 1, count(tbl, mine, emp));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(b.isFinishing());
        assertEquals(before, count(tbl, mine, emp));
    }

    @Test
    public void theLastEmployeeIsNotDeleted() {
        long emp = firstEmployee();
        // Every other employee is removed, leaving exactly one.
        db.delete(s(R.string.tbl_employee), "_id <> ?", new String[] {"" + emp});
        EditEmployeeAct edit = start(EditEmployeeAct.class, new Intent(app, EditEmployeeAct.class).putExtra("e", emp));
        edit.findViewById(R.id.delete_btn).performClick();
        assertEquals(s(R.string.text_CanNotDeleteLastWorkStation),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text1)).getText().toString());
        assertFalse(edit.isFinishing());
        assertEquals(1, count(s(R.string.tbl_employee), null));
    }
}
