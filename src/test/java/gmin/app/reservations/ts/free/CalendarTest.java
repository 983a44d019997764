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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The program's start: the start screen seeds the tables and opens the calendar. */
    private CsAppMl21Activity start() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE",
                "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WAKE_LOCK");
        Robolectric.buildActivity(CsAppStartActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(next);
        return open(next);
    }

    private CsAppMl21Activity open(Intent intent) throws Exception {
        CsAppMl21Activity act = Robolectric.buildActivity(CsAppMl21Activity.class, intent).setup().get();
        awaitGrid(act);
        return act;
    }

    /** Waits (bounded) until DaysLoadTask has built the day columns and hidden the progress view. */
    private static void awaitGrid(CsAppMl21Activity act) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (act.findViewById(R.id.running_circle_progress_rl).getVisibility() == View.GONE) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(View.GONE, act.findViewById(R.id.running_circle_progress_rl).getVisibility());
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a popup or dialog, the newest window first. */
    private static View popup(int id) {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no popup shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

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
            if (text.contentEquals(v.getText()) && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static List<EmployeeDayLinearLayout> columns(CsAppMl21Activity act) {
        return all(act.findViewById(R.id.days_container), EmployeeDayLinearLayout.class, new ArrayList<>());
    }

    private static PlainButton gridButton(CsAppMl21Activity act, long id) {
        for (PlainButton b : all(act.findViewById(R.id.days_container), PlainButton.class, new ArrayList<>())) {
            if (b.stopMillis == id) {
                return b;
            }
        }
        return null;
    }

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
        assertTrue(expected.size() >= 9);
        assertEquals(expected, shown);

        // A tap on an appointment opens its footer with its title.
        long first = expected.iterator().next();
        gridButton(act, first).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.listview_footerA).getVisibility());
        assertEquals(row(db, first).getAsString(app.getString(R.string.tc_rsv_title)),
                ((TextView) act.findViewById(R.id.ftr_rsv_title_tv)).getText().toString());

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
        for (int m = act.selectedMonth; m < 12; m++) {
            click(popup(R.id.date_arr_right));
        }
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
        assertEquals(12, act.selectedDay);
        act.findViewById(R.id.date_arr_left).performClick();
        awaitGrid(act);
        assertEquals(5, act.selectedDay);

        // The main menu's day switch restarts the screen with 14, then 31 days.
        for (int days : new int[]{14, 31}) {
            act.findViewById(R.id.menu_btn).performClick();
            click(popup(R.id.app_opt_dayWeekSwitch));
            assertTrue(act.isFinishing());
            act = open(shadowOf(app).getNextStartedActivity());
            assertEquals(days, all(act.findViewById(R.id.days_header), DayButton.class, new ArrayList<>()).size());
            assertEquals(5, act.selectedDay);
        }

        // Each other main menu item opens its screen.
        int[] items = {R.id.app_opt_customers, R.id.app_opt_save2file, R.id.app_opt_grpmsg, R.id.app_opt_tasks,
                R.id.app_opt_employee, R.id.app_opt_settings};
        for (int item : items) {
            act.findViewById(R.id.menu_btn).performClick();
            click(popup(item));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(app.getResources().getResourceEntryName(item), started);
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
}
