package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.todo.tasks.TodoRowAdapter;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;
import gmin.app.reservations.ts.free.history.ActHistoryLog;
import gmin.app.reservations.ts.free.history.DlgAddHistClosingComment;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;
import gmin.app.reservations.ts.free.timeline_rsv.ActTimeLineRsv;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // The helper's writable database lets each test rewrite the seeded appointments before any
        // screen reads them.
        db = StartTest.seedTables(app).getWritableDatabase();
        // Both grants are in place before any activity is built, so the screens start with
        // notifications allowed and battery optimizations ignored.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    private String s(int id) {
        return app.getString(id);
    }

    /** The seeded appointment with this title gets these services (id[:amount[:price]]) and persons. */
    private long appointment(String title, String services, String persons) {
        ContentValues v = new ContentValues();
        v.put(s(R.string.tc_rsv_srvcs), services);
        v.put(s(R.string.tc_rsv_persons_list), persons);
        db.update(s(R.string.db_tbl_reservation), v, s(R.string.tc_rsv_title) + " = ?", new String[] {title});
        try (Cursor c = db.rawQuery("SELECT _id FROM " + s(R.string.db_tbl_reservation) + " WHERE "
                + s(R.string.tc_rsv_title) + " = ?", new String[] {title})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The list row showing the text, once the list has loaded. */
    private static View row(RecyclerView rows, String text) throws InterruptedException {
        // Polls up to 100 rounds of 50 ms, about 5 s, because the list may fill after the activity
        // starts. The 20000 px tall layout lets every row become a child view. It returns null if
        // the text never shows, and callers then fail with a NullPointerException.
        for (int round = 0; round < 100; round++) {
            ShadowLooper.idleMainLooper();
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 20000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (ThemesTest.findText(rows.getChildAt(i), text) != null) {
                    return rows.getChildAt(i);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Returns {history id, title, description, services text, closing comment} for the
     * reservation's first history row, or null when it has none. The deletion check relies on that
     * null.
     */
    private String[] history(long rsvId) {
        try (Cursor c = db.rawQuery("SELECT _id, " + s(R.string.tc_hist_title) + ", " + s(R.string.tc_hist_desc) + ", "
                + s(R.string.tc_hist_rsv_services_text) + ", " + s(R.string.tc_hist_closing_comment) + " FROM "
                + s(R.string.db_tbl_history) + " WHERE " + s(R.string.tc_hist_rsv_id) + " = ?", new String[] {"" + rsvId})) {
            return c.moveToFirst() ? new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)} : null;
        }
    }

    /**
     * Each row becomes "col0=col1". The list is ordered only if the SQL has an ORDER BY.
     */
    private ArrayList<String> rows(String sql, String id) {
        ArrayList<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, new String[] {id})) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "=" + c.getString(1));
            }
        }
        return out;
    }

    @Test
    public void closeAnAppointmentIntoTheHistoryLog() throws Exception {
        // Services 2 and 3, one of each, and one person. The checks below expect two service rows
        // and one customer row.
        long rsv = appointment("Title 2", ",2:1,3:1", "1");
        ToDoTasksActivity list = Robolectric.buildActivity(ToDoTasksActivity.class,
                new Intent(app, ToDoTasksActivity.class)).setup().get();

        // done: the appointment is closed into the log with its text, services and customers
        row(list.findViewById(R.id.rows_recycler_view), "Appointment note 2").findViewById(R.id.row_cb).performClick();
        String[] h = history(rsv);
        assertNotNull(h);
        assertEquals("Title 2", h[1]);
        assertEquals("Appointment note 2", h[2]);
        assertTrue(h[3], h[3].contains(s(R.string.text_exSrvcTiresSwap)) && h[3].contains(s(R.string.text_exSrvcAirCondClean)));
        assertEquals(2, rows("SELECT " + s(R.string.tc_hrs_srvc_name) + ", " + s(R.string.tc_hrs_rsv_srvc_cost) + " FROM "
                + s(R.string.tbl_history_rsv_service) + " WHERE " + s(R.string.tc_hrs_hist_id) + " = ?", h[0]).size());
        assertEquals(1, rows("SELECT " + s(R.string.tc_hcur_cu_id) + ", " + s(R.string.tc_hcur_cu_name) + " FROM "
                + s(R.string.tbl_history_cu_rsv) + " WHERE " + s(R.string.tc_hcur_hist_id) + " = ?", h[0]).size());
        // Closing the appointment leaves a dialog open. Cancel dismisses it before the started
        // activities are read.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();

        // the closing comment
        Intent started = null;
        // Drains every started intent and keeps the last one aimed at the closing-comment dialog.
        // If none matches, started stays null and the next line throws.
        for (Intent i = shadowOf(list).getNextStartedActivity(); i != null; i = shadowOf(list).getNextStartedActivity()) {
            started = i.getComponent().getClassName().equals(DlgAddHistClosingComment.class.getName()) ? i : started;
        }
        // The extra carries the history row id, not the reservation id.
        assertEquals(Long.parseLong(h[0]), started.getLongExtra("id", -1));
        DlgAddHistClosingComment dlg = Robolectric.buildActivity(DlgAddHistClosingComment.class, started).setup().get();
        ((EditText) dlg.findViewById(R.id.comment_et)).setText("wheels balanced");
        dlg.findViewById(R.id.ok_btn).performClick();
        assertTrue(dlg.isFinishing());
        assertEquals("wheels balanced", history(rsv)[4]);

        // the to-do menu's history, then the full log, shows it; a tap shows its details
        list.findViewById(R.id.menu_btn).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.act_opt_history).performClick();
        ShadowLooper.idleMainLooper();
        Intent timeline = shadowOf(list).getNextStartedActivity();
        ActTimeLineRsv rsvLine = Robolectric.buildActivity(ActTimeLineRsv.class, timeline).setup().get();
        assertTrue(((RecyclerView) rsvLine.findViewById(R.id.rows_recycler_view)).getAdapter().getItemCount() >= 1);
        // a tap on its row opens it with the closing comment; its edit icon opens its editor
        View hist = row(rsvLine.findViewById(R.id.rows_recycler_view), "Title 2");
        // The row is looked up again after the tap because the list may rebind and replace the
        // view.
        VehiclesTest.tap(hist);
        hist = row(rsvLine.findViewById(R.id.rows_recycler_view), "Title 2");
        assertTrue(ThemesTest.findText(hist, "wheels balanced").isShown());
        hist.findViewById(R.id.row_edit_ico).performClick();
        assertEquals(Long.parseLong(h[0]), shadowOf(rsvLine).getNextStartedActivity().getLongExtra("id", -1));
        rsvLine.findViewById(R.id.add_new_btn).performClick();
        // The full log is started through the application, so it is read from the app shadow, not
        // from the timeline activity.
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(ActHistoryLog.class.getName(), log.getComponent().getClassName());
        ActHistoryLog historyLog = Robolectric.buildActivity(ActHistoryLog.class, log).setup().get();
        View entry = row(historyLog.findViewById(R.id.rows_recycler_view), "Title 2");
        assertNotNull(ThemesTest.findText(entry, "wheels balanced"));
        VehiclesTest.tap(entry);
        assertEquals(View.VISIBLE, historyLog.findViewById(R.id.fotter_infobar).getVisibility());
        assertEquals(h[3], ((TextView) historyLog.findViewById(R.id.fotter_rsv_srvcs_tv)).getText().toString());
        assertEquals("wheels balanced", ((TextView) historyLog.findViewById(R.id.fotter_closing_comment_tv)).getText().toString());

        // its editor changes the closing comment, then deletes the entry after asking
        historyLog.findViewById(R.id.fotter_edit_btn).performClick();
        Intent editIntent = shadowOf(historyLog).getNextStartedActivity();
        ActEditHistoryEntry edit = Robolectric.buildActivity(ActEditHistoryEntry.class, editIntent).setup().get();
        assertEquals("wheels balanced", ((EditText) edit.findViewById(R.id.comment_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.comment_et)).setText("wheels balanced, valves replaced");
        edit.findViewById(R.id.ok_btn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("wheels balanced, valves replaced", history(rsv)[4]);
        // The first editor has finished, so a fresh one is built from the same intent to reach the
        // delete button.
        edit = Robolectric.buildActivity(ActEditHistoryEntry.class, editIntent).setup().get();
        edit.findViewById(R.id.top_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals(null, history(rsv));
    }

    @Test
    public void historyTotals() throws Exception {
        // Service 1 carries its own price of 30.5 and service 3 keeps its catalogue price of 60,
        // so the sum is 90.5. Persons 2 and 3 give two customer rows.
        long priced = appointment("Title 3", "1:1:30.5,3:1", "2,3");
        long none = appointment("Title 4", "", "");
        ToDoTasksActivity list = Robolectric.buildActivity(ToDoTasksActivity.class,
                new Intent(app, ToDoTasksActivity.class)).setup().get();
        assertNotNull(row(list.findViewById(R.id.rows_recycler_view), "Appointment note 3"));
        TodoRowAdapter adapter = list.taskAdapter;

        // a price set on the appointment wins over the service's own; the sum line totals them
        TodoRowAdapter.insertHistory(adapter, priced, -1L);
        String[] h = history(priced);
        // String.format uses the default locale, so the expected decimal separator follows the
        // test locale.
        assertTrue(h[3], h[3].contains("\n" + s(R.string.text_SumC) + "  " + String.format("%.2f", 90.5)));
        ArrayList<String> services = rows("SELECT " + s(R.string.tc_hrs_srvc_name) + ", " + s(R.string.tc_hrs_rsv_srvc_cost)
                + " FROM " + s(R.string.tbl_history_rsv_service) + " WHERE " + s(R.string.tc_hrs_hist_id) + " = ? ORDER BY 2", h[0]);
        assertEquals("[" + s(R.string.text_exSrvcOilChange) + "=30.5, " + s(R.string.text_exSrvcAirCondClean) + "=60]", services.toString());
        assertEquals(2, rows("SELECT " + s(R.string.tc_hcur_cu_id) + ", " + s(R.string.tc_hcur_cu_name) + " FROM "
                + s(R.string.tbl_history_cu_rsv) + " WHERE " + s(R.string.tc_hcur_hist_id) + " = ?", h[0]).size());

        // no services: no sum line and no service rows
        TodoRowAdapter.insertHistory(adapter, none, -1L);
        h = history(none);
        assertEquals("", h[3]);
        assertEquals(0, rows("SELECT " + s(R.string.tc_hrs_srvc_name) + ", " + s(R.string.tc_hrs_rsv_srvc_cost) + " FROM "
                + s(R.string.tbl_history_rsv_service) + " WHERE " + s(R.string.tc_hrs_hist_id) + " = ?", h[0]).size());
    }
}
