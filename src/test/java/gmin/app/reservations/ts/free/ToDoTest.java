package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.backup2.IndexedButton3;
import app.backup2.TimePickerItemButton;
import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToDoTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each starts with freshly seeded tables.
        db = StartTest.seedTables(app).getWritableDatabase();
        // the user allows notifications and exempts the app from battery optimisation
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    private String s(int id) {
        return app.getString(id);
    }

    /**
     * setup drives the full lifecycle through resume, so the views are ready to click.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns -1 when no task has the title. With duplicate titles, the first row found wins.
     */
    private long taskId(String title) {
        try (Cursor c = db.rawQuery("SELECT _id FROM " + s(R.string.db_tbl_todotask) + " WHERE "
                + s(R.string.tc_todotask_title) + " = ?", new String[] {title})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    private long[] reminders(long taskId) {
        ArrayList<Long> out = new ArrayList<>();
        // Reminder times in milliseconds for the task, only rows of type 3, in cursor order.
        try (Cursor c = db.rawQuery("SELECT " + s(R.string.tc_rmd_ts) + " FROM " + s(R.string.tbl_reminder) + " WHERE "
                + s(R.string.tc_rmd_parent_id) + " = ? AND " + s(R.string.tc_rmd_type) + " = 3", new String[] {"" + taskId})) {
            while (c.moveToNext()) {
                out.add(c.getLong(0));
            }
        }
        return out.stream().mapToLong(Long::longValue).toArray();
    }

    private View popup() {
        // Idling lets the popup show. Without it there may be no popup window to read.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The list row whose title is shown, after the list's loader has run. */
    private static View row(ToDoTasksActivity list, String title) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.rows_recycler_view);
        // The list is filled by a loader off the main thread. Up to 100 rounds of 50 ms, about 5
        // s, are allowed before null is returned.
        for (int round = 0; round < 100; round++) {
            ShadowLooper.idleMainLooper();
            rows.measure(0, 0);
            // Laid out tall enough that all rows of both tasks are bound as children.
            rows.layout(0, 0, 1000, 6000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                rows.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return rows.getChildAt(i);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The list is paused while the started screen shows, gets its result, then resumes. */
    private void returnResult(Activity from, ActivityController<ToDoTasksActivity> to, Intent started) {
        // Paused while the started screen shows, then resumed, so the list reloads after the
        // result.
        to.pause();
        shadowOf(to.get()).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        to.resume();
    }

    @Test
    public void addTwoTasksMarkOneDoneAndDeleteTheOther() throws Exception {
        ActivityController<ToDoTasksActivity> lc = Robolectric.buildActivity(ToDoTasksActivity.class,
                new Intent(app, ToDoTasksActivity.class)).setup();
        ToDoTasksActivity list = lc.get();
        for (String title : new String[] {"Order tyres", "Call supplier"}) {
            list.findViewById(R.id.create_btn).performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            CreateTaskActivity task = start(CreateTaskActivity.class, started);
            ((EditText) task.findViewById(R.id.title_et)).setText(title);
            ((EditText) task.findViewById(R.id.desc_text)).setText("before Friday");
            ((EditText) task.findViewById(R.id.progress_note)).setText(title.startsWith("Call") ? "called twice" : "");
            task.findViewById(R.id.ok_btn).performClick();
            assertTrue(task.isFinishing());
            // Without the returned result, the next create click would not run against a current
            // list.
            returnResult(task, lc, started);
        }
        long done = taskId("Order tyres");
        long other = taskId("Call supplier");
        assertTrue(done > 0 && other > 0);

        // done: the time is kept and the task goes into the history log
        long before = System.currentTimeMillis();
        // Ticking the checkbox saves the task as done at once.
        row(list, "Order tyres").findViewById(R.id.row_cb).performClick();
        try (Cursor c = db.rawQuery("SELECT " + s(R.string.tc_todotask_done) + ", " + s(R.string.tc_todotask_done_ts)
                + " FROM " + s(R.string.db_tbl_todotask) + " WHERE _id = ?", new String[] {"" + done})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            // done_ts is in milliseconds and must fall within this test's run.
            assertTrue(c.getLong(1) >= before && c.getLong(1) <= System.currentTimeMillis());
        }
        try (Cursor c = db.rawQuery("SELECT " + s(R.string.tc_hist_desc) + " FROM " + s(R.string.db_tbl_history)
                + " WHERE " + s(R.string.tc_hist_title) + " = 'Order tyres'", null)) {
            assertTrue(c.moveToFirst());
            // The history row carries the task's description.
            assertEquals("before Friday", c.getString(0));
        }
        // Ticking also shows a dialog. Cancel closes it and the task stays, as the next line
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(taskId("Order tyres") > 0);

        // the other: open it from its row and delete it
        row(list, "Call supplier").findViewById(R.id.row_hdr_ll).performClick();
        // An opened row shows the progress note in its second description line.
        assertEquals("called twice", ((TextView) row(list, "Call supplier").findViewById(R.id.row2_descr_tv)).getText().toString());
        row(list, "Call supplier").findViewById(R.id.row_edit_ico).performClick();
        Intent edit = null;
        // Row clicks may start more than one screen, so every started intent is drained and the
        // last one for CreateTaskActivity is kept.
        for (Intent i = shadowOf(list).getNextStartedActivity(); i != null; i = shadowOf(list).getNextStartedActivity()) {
            edit = i.getComponent().getClassName().equals(CreateTaskActivity.class.getName()) ? i : edit;
        }
        // The editor receives the task id in "td".
        assertEquals(other, edit.getLongExtra("td", -1));
        CreateTaskActivity task = start(CreateTaskActivity.class, edit);
        task.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Lets the deletion posted from the dialog run.
        ShadowLooper.idleMainLooper();
        assertTrue(task.isFinishing());
        assertEquals(-1, taskId("Call supplier"));
        returnResult(task, lc, edit);
        // After the reload, the other task is still listed.
        assertNotNull(row(list, "Order tyres"));
    }

    @Test
    public void aSubitemTaskOfAReservationOutlivesTheListReload() throws Exception {
        long rsvId;
        try (Cursor c = db.rawQuery("SELECT _id FROM " + s(R.string.db_tbl_reservation), null)) {
            c.moveToFirst();
            // The first reservation found. The seeded rows make sure there is one.
            rsvId = c.getLong(0);
        }
        // a to-do filed under a reservation's task, as a backup brings it
        ContentValues cv = new ContentValues();
        cv.put(s(R.string.tc_todotask_rsv_id), rsvId);
        // Both the reservation and the subitem ids point to the reservation, as the backup row
        // carries them.
        cv.put(s(R.string.tc_todotask_subitem_id), rsvId);
        cv.put(s(R.string.tc_todotask_due_ts), System.currentTimeMillis());
        cv.put(s(R.string.tc_todotask_title), "Fit roof rack");
        db.insertOrThrow(s(R.string.db_tbl_todotask), null, cv);

        ToDoTasksActivity list = start(ToDoTasksActivity.class, new Intent(app, ToDoTasksActivity.class));
        // taskAdapter is set only once the loader has finished. The wait is up to about 5 s.
        for (int round = 0; round < 100 && list.taskAdapter == null; round++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(list.taskAdapter);
        // The task is still in the table after the list has loaded.
        assertTrue(taskId("Fit roof rack") > 0);
    }

    @Test
    public void editsOfATaskOutliveAVisitToItsFiles() {
        // With "td" set to -1 the editor opens empty, and OK creates the task.
        CreateTaskActivity task = start(CreateTaskActivity.class, new Intent(app, CreateTaskActivity.class)
                .putExtra("td", -1L).putExtra("rd", -1L).putExtra("sd", -1L));
        ((EditText) task.findViewById(R.id.title_et)).setText("Order tyres");
        task.findViewById(R.id.ok_btn).performClick();

        // the title is changed, the files screen opens and the user comes back to save
        ActivityController<CreateTaskActivity> edit = Robolectric.buildActivity(CreateTaskActivity.class,
                new Intent(app, CreateTaskActivity.class).putExtra("td", taskId("Order tyres")).putExtra("rd", -1L).putExtra("sd", -1L)).setup();
        ((EditText) edit.get().findViewById(R.id.title_et)).setText("Order winter tyres");
        edit.get().findViewById(R.id.ci_files_btn).performClick();
        // The visit to the files screen ends in this lifecycle round trip. The edited title must
        // survive restart and resume.
        edit.pause().stop().restart().start().resume();
        edit.get().findViewById(R.id.ok_btn).performClick();
        assertTrue(taskId("Order winter tyres") > 0);
    }

    @Test
    public void reminderOffsetsOfATask() {
        CreateTaskActivity task = start(CreateTaskActivity.class, new Intent(app, CreateTaskActivity.class)
                .putExtra("td", -1L).putExtra("rd", -1L).putExtra("sd", -1L));
        ((EditText) task.findViewById(R.id.title_et)).setText("Service bay lift");
        // due on the 15th of next month at 10:00, reminded 15 minutes before
        task.findViewById(R.id.date_btn).performClick();
        // One step to next month.
        popup().findViewById(R.id.date_arr_right).performClick();
        ArrayList<View> days = new ArrayList<>();
        popup().findViewsWithText(days, "15", View.FIND_VIEWS_WITH_TEXT);
        for (View d : days) {
            // The text search also matches views merely containing "15", so only a day button with
            // exactly that text is clicked.
            if (d instanceof IndexedButton3 && "15".contentEquals(((TextView) d).getText())) {
                d.performClick();
                break;
            }
        }
        task.findViewById(R.id.time_btn).performClick();
        LinearLayout hours = popup().findViewById(R.id.hr_ll);
        LinearLayout mins = popup().findViewById(R.id.mins_ll);
        for (ViewGroup column : new ViewGroup[] {hours, mins}) {
            for (int i = 0; i < column.getChildCount(); i++) {
                // The button's index is its hour or minute value. The picks are 10 for the hour
                // and 0 for the minute.
                int index = ((TimePickerItemButton) column.getChildAt(i)).index;
                if (index == (column == hours ? 10 : 0)) {
                    column.getChildAt(i).performClick();
                }
            }
        }
        popup().findViewById(R.id.dlg_ok_btn).performClick();
        task.findViewById(R.id.rsv_rmdmins_btn_ll).performClick();
        popup().findViewById(R.id.rmd_15m).performClick();
        ShadowLooper.idleMainLooper();
        task.findViewById(R.id.ok_btn).performClick();
        long id = taskId("Service bay lift");

        Calendar due = Calendar.getInstance();
        // Built the same way as in the picker: the 15th of next month at 10:00:00.000 local time.
        due.set(Calendar.DAY_OF_MONTH, 1);
        due.add(Calendar.MONTH, 1);
        due.set(Calendar.DAY_OF_MONTH, 15);
        due.set(Calendar.HOUR_OF_DAY, 10);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        try (Cursor c = db.rawQuery("SELECT " + s(R.string.tc_todotask_due_ts) + " FROM " + s(R.string.db_tbl_todotask)
                + " WHERE _id = ?", new String[] {"" + id})) {
            c.moveToFirst();
            assertEquals(due.getTimeInMillis(), c.getLong(0));
        }
        assertEquals(1, reminders(id).length);
        // 15 minutes are 900000 ms before the due time.
        assertEquals(due.getTimeInMillis() - 15 * 60000L, reminders(id)[0]);

        // the day before at 8:00 replaces it
        task = start(CreateTaskActivity.class, new Intent(app, CreateTaskActivity.class)
                .putExtra("td", id).putExtra("rd", -1L).putExtra("sd", -1L));
        task.findViewById(R.id.rsv_rmdmins_btn_ll).performClick();
        popup().findViewById(R.id.rmd_1d8).performClick();
        ShadowLooper.idleMainLooper();
        task.findViewById(R.id.ok_btn).performClick();
        Calendar dayBefore = (Calendar) due.clone();
        // For example, due on the 15th at 10:00 gives the 14th at 08:00. Minutes, seconds and
        // milliseconds stay zero from due.
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        dayBefore.set(Calendar.HOUR_OF_DAY, 8);
        // The new choice replaces the old reminder and is not added beside it.
        assertEquals(1, reminders(id).length);
        assertEquals(dayBefore.getTimeInMillis(), reminders(id)[0]);

        // no reminder: none is kept
        task = start(CreateTaskActivity.class, new Intent(app, CreateTaskActivity.class)
                .putExtra("td", id).putExtra("rd", -1L).putExtra("sd", -1L));
        task.findViewById(R.id.rsv_rmdmins_btn_ll).performClick();
        popup().findViewById(R.id.btn_normd).performClick();
        ShadowLooper.idleMainLooper();
        task.findViewById(R.id.ok_btn).performClick();
        assertEquals(0, reminders(id).length);
    }
}
