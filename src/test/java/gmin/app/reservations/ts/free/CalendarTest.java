package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.PlainButton;
import app.calendar.DayButton;
import app.calendar.HourButton;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The program's start: the start screen seeds the tables and opens the calendar. */
    private CsAppMl21Activity start() throws Exception {
        return open(StartTest.startProgram(app));
    }

    /**
     * Every open waits for the grid, so callers may read columns and buttons at once.
     */
    private CsAppMl21Activity open(Intent intent) throws Exception {
        CsAppMl21Activity act = Robolectric.buildActivity(CsAppMl21Activity.class, intent).setup().get();
        awaitGrid(act);
        return act;
    }

    /** Waits (bounded) until DaysLoadTask has built the day columns and hidden the progress view. */
    private static void awaitGrid(CsAppMl21Activity act) throws Exception {
        // The wait is bounded at 60 s. The assertion after the loop turns a timeout into a
        // failure.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (act.findViewById(R.id.running_circle_progress_rl).getVisibility() == View.GONE) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(View.GONE, act.findViewById(R.id.running_circle_progress_rl).getVisibility());
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a popup or dialog, the newest window first. */
    private static View popup(int id) {
        // The search runs newest window first, because older popups or dialogs may still hold a
        // view with the same id. Only a shown view counts.
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no popup shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /**
     * This walk is depth first and includes the root itself. Matches are appended to out, which is
     * also returned.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private static View withText(View root, String text) {
        for (TextView v : all(root, TextView.class, new ArrayList<>())) {
            // getText returns a CharSequence that may be styled, so contentEquals is used rather
            // than equals.
            if (text.contentEquals(v.getText()) && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static List<EmployeeDayLinearLayout> columns(CsAppMl21Activity act) {
        return all(act.findViewById(R.id.days_container), EmployeeDayLinearLayout.class, new ArrayList<>());
    }

    /**
     * The grid button is matched by comparing stopMillis with the reservation _id. Returns null
     * when the grid has no such button.
     */
    private static PlainButton gridButton(CsAppMl21Activity act, long id) {
        for (PlainButton b : all(act.findViewById(R.id.days_container), PlainButton.class, new ArrayList<>())) {
            if (b.stopMillis == id) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns null once the row is gone, which is how the deletes are checked.
     */
    private ContentValues row(SQLiteDatabase db, long id) {
        try (Cursor c = db.query(app.getString(R.string.db_tbl_reservation), null, "_id = ?",
                new String[]{"" + id}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            ContentValues cv = new ContentValues();
            android.database.DatabaseUtils.cursorRowToContentValues(c, cv);
            return cv;
        }
    }

    private int intOf(ContentValues cv, int column) {
        return cv.getAsInteger(app.getString(column));
    }

    @Test
    public void calendarShowsMovesAndDeletesTheSeededAppointments() throws Exception {
        CsAppMl21Activity act = start();
        SQLiteDatabase db = act.dbHelper.getReadableDatabase();
        int stateOk = app.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK);

        // Each live row of a shown working day sits in its day and employee column, at its hour.
        Set<Long> expected = new HashSet<>();
        Set<Long> shown = new HashSet<>();
        for (EmployeeDayLinearLayout col : columns(act)) {
            if (!col.available) {
                continue;
            }
            // The column fields are matched as they stand: rowId to the employee id, and dayIndex,
            // slotStart and slotEnd to year, month and day. Only rows in the OK state are counted.
            try (Cursor c = db.rawQuery("SELECT _id FROM " + app.getString(R.string.db_tbl_reservation) + " WHERE "
                    + app.getString(R.string.tc_rsv_emp_id) + " = ? AND " + app.getString(R.string.tc_rsv_year) + " = ? AND "
                    + app.getString(R.string.tc_rsv_month) + " = ? AND " + app.getString(R.string.tc_rsv_day) + " = ? AND "
                    + app.getString(R.string.tc_rsv_state) + " = ?", new String[]{"" + col.rowId, "" + col.dayIndex,
                    "" + col.slotStart, "" + col.slotEnd, "" + stateOk})) {
                while (c.moveToNext()) {
                    expected.add(c.getLong(0));
                }
            }
            for (PlainButton b : all(col, PlainButton.class, new ArrayList<>())) {
                shown.add(b.stopMillis);
            }
        }
        // At least nine are required, so two empty sets cannot pass the equality below.
        assertTrue(expected.size() >= 9);
        assertEquals(expected, shown);

        // A tap on an appointment opens its footer with its title.
        long first = expected.iterator().next();
        gridButton(act, first).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.listview_footerA).getVisibility());
        assertEquals(row(db, first).getAsString(app.getString(R.string.tc_rsv_title)),
                ((TextView) act.findViewById(R.id.ftr_rsv_title_tv)).getText().toString());

        // The footer's edit button opens the appointment; its close button hides the footer.
        click(act.findViewById(R.id.ftr_rsv_edit_btn));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(AddAppointmentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first, edit.getLongExtra("appointment_db_id", -1));
        click(act.findViewById(R.id.ftr_rsv_close_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(act.findViewById(R.id.listview_footerA).getVisibility() != View.VISIBLE);

        // E-mail and SMS to the appointment's customer from the appointment menu.
        long contact = -1;
        // This picks the first appointment whose first listed person passes the contact flag
        // check. The seed must supply one, or contact stays -1 and gridButton returns null.
        for (long id : expected) {
            long person = BackupUtils.getFirstIdFromList(row(db, id).getAsString(app.getString(R.string.tc_rsv_persons_list)));
            if (contact < 0 && person >= 0 && (AppUtils.getUserContactFlags(person, act, act.dbHelper) & 3) == 3) {
                contact = id;
            }
        }
        gridButton(act, contact).performLongClick();
        click(popup(R.id.cache_item_menu_send_email));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        gridButton(act, contact).performLongClick();
        click(popup(R.id.cache_item_menu_send_sms));
        click(popup(R.id.send_msg_btn));
        assertEquals("gmin.app.libsms", shadowOf(app).getNextStartedService().getComponent().getPackageName());

        // Delete from the appointment menu, confirmed.
        gridButton(act, first).performLongClick();
        click(popup(R.id.cache_item_menu_delete));
        click(popup(R.id.ok_btn));
        awaitGrid(act);
        assertEquals(null, row(db, first));
        assertEquals(null, gridButton(act, first));

        // Move: the appointment goes to the cached row, then to 9:30 (row 2 of 15 minutes from 9:00)
        // of a working day in January of next year, picked with the date picker.
        long moved = 0;
        // This keeps the last id other than first in set order. First is deleted by then.
        for (long id : expected) {
            if (id != first) {
                moved = id;
            }
        }
        gridButton(act, moved).performLongClick();
        click(popup(R.id.cache_item_menu_move2hr));
        awaitGrid(act);
        assertEquals(app.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE),
                intOf(row(db, moved), R.string.tc_rsv_state));
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.cache_layout)).getChildCount());

        int year = act.selectedYear + 1;
        act.findViewById(R.id.date_buttonH).performClick();
        // There are 12 − selectedMonth clicks, so a start in April (3) takes 9 clicks and lands on
        // January of the next year.
        for (int m = act.selectedMonth; m < 12; m++) {
            click(popup(R.id.date_arr_right));
        }
        // The day is picked by its label inside the picker's window.
        withText(popup(R.id.go_today_btn).getRootView(), "5").performClick();
        awaitGrid(act);
        assertEquals(year, act.selectedYear);
        assertEquals(Calendar.JANUARY, act.selectedMonth);
        assertEquals(5, act.selectedDay);

        List<HourButton> hours = all(act.findViewById(R.id.hours), HourButton.class, new ArrayList<>());
        assertEquals("9:00 AM", hours.get(0).getText().toString());
        hours.get(2).performClick();
        EmployeeDayLinearLayout target = null;
        for (EmployeeDayLinearLayout col : columns(act)) {
            if (col.available && target == null) {
                target = col;
            }
        }
        target.performLongClick();
        click(popup(R.id.hour_menu_new_rsv));
        Intent created = shadowOf(app).getNextStartedActivity();
        assertEquals(AddAppointmentActivity.class.getName(), created.getComponent().getClassName());
        // The form gets the column's day as "day" and the employee as "eid". The hour row clicked
        // above gives 9:30.
        assertEquals(target.slotEnd, created.getIntExtra("day", -1));
        assertEquals(9, created.getIntExtra("hour", -1));
        assertEquals(30, created.getIntExtra("minute", -1));
        assertEquals(target.rowId, created.getLongExtra("eid", -1));
        target.performLongClick();
        click(popup(R.id.hour_menu_move_here));
        awaitGrid(act);
        ContentValues cv = row(db, moved);
        assertEquals(stateOk, intOf(cv, R.string.tc_rsv_state));
        assertEquals(year, intOf(cv, R.string.tc_rsv_year));
        assertEquals(Calendar.JANUARY, intOf(cv, R.string.tc_rsv_month));
        assertEquals(target.slotEnd, intOf(cv, R.string.tc_rsv_day));
        assertEquals(9, intOf(cv, R.string.tc_rsv_hour));
        assertEquals(30, intOf(cv, R.string.tc_rsv_minute));
        assertEquals(target.rowId, (long) cv.getAsLong(app.getString(R.string.tc_rsv_emp_id)));
        assertNotNull(gridButton(act, moved));

        // The arrows move by the view length.
        act.findViewById(R.id.date_arr_right).performClick();
        awaitGrid(act);
        // A 7-day view: 5 + 7 = 12, and the left arrow goes back to 5.
        assertEquals(12, act.selectedDay);
        act.findViewById(R.id.date_arr_left).performClick();
        awaitGrid(act);
        assertEquals(5, act.selectedDay);

        // A day button starts the view at its day.
        DayButton third = all(act.findViewById(R.id.days_header), DayButton.class, new ArrayList<>()).get(2);
        // The header starts at day 5, so its third button is day 7.
        third.performClick();
        awaitGrid(act);
        assertEquals(7, act.selectedDay);
        assertEquals(7, all(act.findViewById(R.id.days_header), DayButton.class, new ArrayList<>()).get(0).day);
        act.findViewById(R.id.date_arr_left).performClick();
        awaitGrid(act);
        // The view goes 7 days back from January 7, which is December 31 of the year before.
        assertEquals(31, act.selectedDay);

        // The main menu's day switch restarts the screen with 14, then 31 days.
        for (int days : new int[]{14, 31}) {
            act.findViewById(R.id.menu_btn).performClick();
            click(popup(R.id.app_opt_dayWeekSwitch));
            assertTrue(act.isFinishing());
            act = open(shadowOf(app).getNextStartedActivity());
            assertEquals(days, all(act.findViewById(R.id.days_header), DayButton.class, new ArrayList<>()).size());
            assertEquals(31, act.selectedDay);
        }

        // Each other main menu item opens its screen.
        int[] items = {R.id.app_opt_customers, R.id.app_opt_save2file, R.id.app_opt_grpmsg, R.id.app_opt_tasks,
                R.id.app_opt_employee, R.id.app_opt_settings};
        for (int item : items) {
            act.findViewById(R.id.menu_btn).performClick();
            click(popup(item));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(app.getResources().getResourceEntryName(item), started);
            // The started screen is built and set up, so a crash on its start fails the test.
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), started).setup();
        }
        int[] searches = {R.id.searchbycustomer_btn, R.id.searchbyemployee_btn, R.id.searchbygroup_btn,
                R.id.searchbytext_btn};
        for (int item : searches) {
            act.findViewById(R.id.menu_btn).performClick();
            click(popup(R.id.app_opt_search));
            click(popup(item));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(app.getResources().getResourceEntryName(item), started);
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), started).setup();
        }
    }

    private static long minId(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT MIN(_id) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private long insert(SQLiteDatabase db, long emp, Calendar day, int h, int m, int eh, int em, String title) {
        ContentValues cv = new ContentValues();
        cv.put(app.getString(R.string.tc_rsv_emp_id), emp);
        // The row uses the customer group with the lowest id. The state is OK so the grid shows
        // it.
        cv.put(app.getString(R.string.tc_rsv_grp_id), minId(db, app.getString(R.string.db_tbl_cugrp)));
        cv.put(app.getString(R.string.tc_rsv_year), day.get(Calendar.YEAR));
        cv.put(app.getString(R.string.tc_rsv_month), day.get(Calendar.MONTH));
        cv.put(app.getString(R.string.tc_rsv_day), day.get(Calendar.DAY_OF_MONTH));
        cv.put(app.getString(R.string.tc_rsv_hour), h);
        cv.put(app.getString(R.string.tc_rsv_minute), m);
        cv.put(app.getString(R.string.tc_rsv_end_hour), eh);
        cv.put(app.getString(R.string.tc_rsv_end_minute), em);
        cv.put(app.getString(R.string.tc_rsv_title), title);
        cv.put(app.getString(R.string.tc_rsv_state), app.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK));
        return db.insertOrThrow(app.getString(R.string.db_tbl_reservation), null, cv);
    }

    @Test
    public void appointmentsArePlacedByHourRowSlotSizeAndOverlap() throws Exception {
        CsAppMl21Activity act = start();
        SQLiteDatabase db = act.dbHelper.getWritableDatabase();
        AppDatabaseSetup.setConfigValue(act, app.getString(R.string.app_cfg_param_show_from_hour), "8:00");
        AppDatabaseSetup.setConfigValue(act, app.getString(R.string.app_cfg_param_show_to_hour), "12:00");
        AppDatabaseSetup.setConfigValue(act, app.getString(R.string.app_cfg_param_time_slot_size), "30");
        AppDatabaseSetup.setConfigValue(act, app.getString(R.string.app_cfg_param_use_as_label),
                "" + app.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE));
        // A Monday two years ahead, free of seeded appointments.
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.YEAR, 2);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar tuesday = (Calendar) monday.clone();
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        // This is the employee with the lowest id. All test rows share it, so A, B and C fall in
        // one column.
        long emp = minId(db, app.getString(R.string.tbl_employee));
        long a = insert(db, emp, monday, 9, 0, 10, 0, "A");
        long b = insert(db, emp, monday, 9, 30, 10, 0, "B");
        long c = insert(db, emp, monday, 10, 0, 10, 30, "C");
        // This row at 7:00 lies in the same week but before the configured 8:00 start, so the rows
        // must begin at 7:00.
        insert(db, emp, tuesday, 7, 0, 7, 30, "early");

        Intent intent = new Intent(app, CsAppMl21Activity.class);
        intent.putExtra("y", monday.get(Calendar.YEAR));
        intent.putExtra("m", monday.get(Calendar.MONTH));
        intent.putExtra("d", monday.get(Calendar.DAY_OF_MONTH));
        // The old screen is closed, and the y/m/d extras start the new one at that Monday.
        act.finish();
        act = open(intent);

        // Hour rows: one per slot from the configured first hour, or from an earlier appointment of
        // the week, to the last hour.
        List<HourButton> hours = all(act.findViewById(R.id.hours), HourButton.class, new ArrayList<>());
        // The rows run 7:00 to 12:00 in 30-minute slots, which gives 5 × 2 = 10 rows.
        assertEquals(10, hours.size());
        assertEquals("7:00 AM", hours.get(0).getText().toString());
        assertEquals("7:30 AM", hours.get(1).getText().toString());
        assertEquals(7, BackupUtils.count);

        // Slot size: the top is the rows from 7:00, the height the slots of the duration.
        int row = app.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight);
        int margin = app.getResources().getDimensionPixelSize(R.dimen.appBtn_marginBottom);
        PlainButton btnA = gridButton(act, a);
        assertEquals("A", btnA.getText().toString());
        ViewGroup.MarginLayoutParams lpA = (ViewGroup.MarginLayoutParams) btnA.getLayoutParams();
        // 9:00 is 4 slots after 7:00. One hour is 2 slots, and the bottom margin is taken from the
        // height.
        assertEquals(margin + 4 * row, lpA.topMargin);
        assertEquals(2 * row - margin, lpA.height);

        // Overlap: B starts while A runs, so it gets a sub-column to the right; C starts when A
        // ends and shares A's.
        PlainButton btnB = gridButton(act, b);
        PlainButton btnC = gridButton(act, c);
        // A button's parent is a sub-column, and that sub-column's parent is the employee day
        // column.
        ViewGroup column = (ViewGroup) btnA.getParent().getParent();
        assertTrue(column instanceof EmployeeDayLinearLayout);
        assertEquals(btnA.getParent(), btnC.getParent());
        assertTrue(btnA.getParent() != btnB.getParent());
        assertEquals(column, btnB.getParent().getParent());
        assertTrue(column.indexOfChild((View) btnB.getParent()) > column.indexOfChild((View) btnA.getParent()));
        // 9:30 is 5 slots after 7:00.
        assertEquals(margin + 5 * row, ((ViewGroup.MarginLayoutParams) btnB.getLayoutParams()).topMargin);

        // A 15-minute slot doubles the rows and the heights.
        AppDatabaseSetup.setConfigValue(act, app.getString(R.string.app_cfg_param_time_slot_size), "15");
        act.reloadGrid();
        awaitGrid(act);
        assertEquals(20, all(act.findViewById(R.id.hours), HourButton.class, new ArrayList<>()).size());
        lpA = (ViewGroup.MarginLayoutParams) gridButton(act, a).getLayoutParams();
        // With 15-minute slots, 9:00 is 8 slots after 7:00, and one hour spans 4 slots.
        assertEquals(margin + 8 * row, lpA.topMargin);
        assertEquals(4 * row - margin, lpA.height);
    }

    @Test
    public void theInfoBarFollowsAnEditAndADeleteInTheForm() throws Exception {
        ActivityController<CsAppMl21Activity> ctl = Robolectric.buildActivity(CsAppMl21Activity.class,
                StartTest.startProgram(app)).setup();
        CsAppMl21Activity act = ctl.get();
        awaitGrid(act);
        PlainButton first = all(act.findViewById(R.id.days_container), PlainButton.class, new ArrayList<>()).get(0);
        first.performClick();
        // the bar's edit button opens the form: a 10 h duration, saved
        click(act.findViewById(R.id.ftr_rsv_edit_btn));
        // The calendar is paused before the form is built and resumed after it closes, as on a
        // real switch. The footer is refreshed on that resume.
        ctl.pause();
        AddAppointmentActivity form = Robolectric.buildActivity(AddAppointmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        click(form.findViewById(R.id.rsv_duration_btn_ll));
        click(popup(R.id.btn_rsvDur_10h));
        click(form.findViewById(R.id.ok_btn));
        ctl.resume();
        ContentValues cv = row(act.dbHelper.getReadableDatabase(), first.stopMillis);
        // The footer must show the new end time that the form saved.
        assertTrue(((TextView) act.findViewById(R.id.ftr_rsv_time_tv)).getText().toString().contains(" - "
                + BackupUtils.formatTime(act, intOf(cv, R.string.tc_rsv_end_hour), intOf(cv, R.string.tc_rsv_end_minute)) + "  ("));
        // deleted in the form: the bar goes
        click(act.findViewById(R.id.ftr_rsv_edit_btn));
        ctl.pause();
        form = Robolectric.buildActivity(AddAppointmentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(form.findViewById(R.id.delete_btn));
        click(popup(R.id.ok_btn));
        ctl.resume();
        // Time is given for the footer's delayed hiding to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(act.findViewById(R.id.listview_footerA).getVisibility() != View.VISIBLE);
    }
}
