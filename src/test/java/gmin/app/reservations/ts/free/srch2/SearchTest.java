package gmin.app.reservations.ts.free.srch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.IndexedButton3;
import app.filter.ResultRow;
import app.filter.SearchResultAdapter;
import app.permission.ReservationViewHelper;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;
import gmin.app.reservations.ts.free.StartTest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Application app;
    private DbHelper db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        db = StartTest.seedTables(app);
    }

    /** Ids of the live reservations whose note contains text, of the days from..to (day of month). */
    private TreeSet<Long> idsInDb(String text, Calendar from, Calendar to) {
        TreeSet<Long> ids = new TreeSet<>();
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, tc_rsv_year*10000+tc_rsv_month*100+tc_rsv_day FROM "
                + app.getString(R.string.db_tbl_reservation) + " WHERE tc_rsv_state = ? AND tc_rsv_note LIKE ?",
                new String[]{"" + app.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK), "%" + text + "%"})) {
            while (c.moveToNext()) {
                if (c.getInt(1) >= key(from) && c.getInt(1) <= key(to)) {
                    ids.add(c.getLong(0));
                }
            }
        }
        return ids;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static TreeSet<Long> ids(ArrayList<ResultRow> rows) {
        TreeSet<Long> ids = new TreeSet<>();
        for (ResultRow r : rows) {
            ids.add(r.appointmentId);
        }
        return ids;
    }

    /** Waits for the search task to hand its list to the screen. */
    private static void awaitResults(SearchRsv_v2 act) throws InterruptedException {
        for (int i = 0; i < 100 && (act.searchTask == null || act.searchTask.getStatus() != android.os.AsyncTask.Status.FINISHED
                || act.resultList.getAdapter() != act.resultAdapter); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static SearchRsv_v2 textSearchScreen(Application app) {
        // as the main menu's "by text" item opens it
        return Robolectric.buildActivity(SearchRsv_v2.class, new Intent(app, SearchRsv_v2.class).putExtra("md", 1))
                .setup().get();
    }

    private static void search(SearchRsv_v2 act, String text) throws InterruptedException {
        ((TextView) act.findViewById(R.id.customer_edit)).setText(text);
        act.findViewById(R.id.search_btn).performClick();
        awaitResults(act);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // the launcher's screen, on which every match's row fits
    public void textSearchListsTheMatchesAndOpensTheCalendarAtTheDate() throws Exception {
        SearchRsv_v2 act = textSearchScreen(app);
        search(act, "note 3");
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, 1);
        TreeSet<Long> expected = idsInDb("note 3", from, to);
        assertTrue(expected.size() > 0);
        assertEquals(expected, ids(SearchResultAdapter.rows));
        assertEquals(expected.size(), act.resultList.getChildCount());

        // a row opens, then its calendar icon opens the main screen at the reservation's day
        ResultRow first = SearchResultAdapter.rows.get(0);
        act.resultList.getChildAt(0).findViewById(R.id.row_hdr_ll).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View open = act.resultList.getChildAt(0).findViewById(R.id.row_calendar_ico);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CsAppMl21Activity.class.getName(), next.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(first.startTime);
        assertEquals(day.get(Calendar.YEAR), next.getIntExtra("y", -1));
        assertEquals(day.get(Calendar.MONTH), next.getIntExtra("m", -1));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), next.getIntExtra("d", -1));

        // no match: the list is emptied
        search(act, "no such words");
        assertEquals(0, SearchResultAdapter.rows.size());
        assertEquals(0, act.resultList.getChildCount());
    }

    @Test
    public void customerSearchOfTheEmployeeListHandsTheDayToTheCalendar() throws Exception {
        long customer = 2;
        int expected = 0;
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT tc_rsv_persons_list FROM "
                + app.getString(R.string.db_tbl_reservation) + " WHERE tc_rsv_state <> ?",
                new String[]{"" + app.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)})) {
            while (c.moveToNext()) {
                expected += BackupUtils.parseIdList(c.getString(0)).contains(customer) ? 1 : 0;
            }
        }
        assertTrue(expected > 0);
        // as the work stations' item menu opens it: the customer's name is filled in and searched
        SearchReservationActivity act = Robolectric.buildActivity(SearchReservationActivity.class,
                new Intent(app, SearchReservationActivity.class).putExtra("cid", customer)).setup().get();
        ViewGroup rows = act.findViewById(R.id.text_rows_ll);
        for (int i = 0; i < 100 && rows.getChildCount() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(expected, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CsAppMl21Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("to_year", -1) > 0 && next.getIntExtra("to_day", -1) > 0);
    }

    /** Picks a day in the date picker that the header button opens. */
    private static void pickDay(SearchRsv_v2 act, int buttonId, Calendar day) {
        act.findViewById(buttonId).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = findDay(picker.getContentView(), day);
        // the picker opens at the month of the button's date
        if (button == null) {
            picker.getContentView().findViewById(R.id.date_arr_left).performClick();
            button = findDay(picker.getContentView(), day);
        }
        for (int i = 0; i < 2 && button == null; i++) {
            picker.getContentView().findViewById(R.id.date_arr_right).performClick();
            button = findDay(picker.getContentView(), day);
        }
        assertNotNull("the picker shows the day", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findDay(View v, Calendar day) {
        if (v instanceof IndexedButton3 && v.isEnabled() && ((IndexedButton3) v).rowIndex == day.get(Calendar.YEAR)
                && ((IndexedButton3) v).columnIndex == day.get(Calendar.MONTH)
                && ((IndexedButton3) v).slotIndex == day.get(Calendar.DAY_OF_MONTH)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findDay(((ViewGroup) v).getChildAt(i), day);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void thePeriodPickedInTheHeaderBoundsTheSearchAndIsKept() throws Exception {
        SearchRsv_v2 act = textSearchScreen(app);
        ((TextView) act.findViewById(R.id.customer_edit)).setText("Appointment note");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // from and to on the same day: both ends of the period count whole days
        pickDay(act, R.id.hdr_from_date_btn, tomorrow);
        awaitResults(act);
        pickDay(act, R.id.hdr_to_date_btn, tomorrow);
        awaitResults(act);
        TreeSet<Long> expected = idsInDb("Appointment note", tomorrow, tomorrow);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 1);
        assertTrue(expected.size() > 0 && expected.size() < idsInDb("Appointment note", Calendar.getInstance(), later).size());
        assertEquals(expected, ids(SearchResultAdapter.rows));

        // the next search screen starts with the same period
        SearchRsv_v2 again = textSearchScreen(app);
        assertEquals(BackupUtils.formatDate(tomorrow), ((TextView) again.findViewById(R.id.hdr_from_date_btn)).getText().toString());
        assertEquals(BackupUtils.formatDate(tomorrow), ((TextView) again.findViewById(R.id.hdr_to_date_btn)).getText().toString());
    }

    @Test
    public void textMatchFollowsTheSearchOptionsAndTakesWildcardsLiterally() throws Exception {
        SearchRsv_v2 act = textSearchScreen(app);
        long from = act.dateFrom.getTimeInMillis();
        long to = act.dateTo.getTimeInMillis();
        int notes3 = idsInDb("note 3", act.dateFrom, act.dateTo).size();
        assertTrue(notes3 > 0);
        assertEquals(notes3, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "note 3", db).size());
        // % and _ are plain characters, not LIKE wildcards
        assertEquals(0, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "note_3", db).size());
        assertEquals(0, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "%", db).size());
        // the titles are searched too, until the option is turned off
        assertTrue(ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "Title 1", db).size() > 0);
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putBoolean(app.getString(R.string.appShPref_searchInTitle), false).commit();
        assertEquals(0, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "Title 1", db).size());
        assertEquals(notes3, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "note 3", db).size());
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putBoolean(app.getString(R.string.appShPref_searchInDescr), false).commit();
        assertEquals(0, ReservationViewHelper.queryReservationsByType(4, -1, from, to, act, "note 3", db).size());
    }

    /** Runs the queued search work on a worker thread, to its end; the main looper does not run meanwhile. */
    private static void runOnWorker(ArrayList<Runnable> work) throws InterruptedException {
        Thread worker = new Thread(() -> {
            while (!work.isEmpty()) {
                work.remove(0).run();
            }
        });
        worker.start();
        worker.join();
    }

    @Test
    public void aNewSearchChangesTheShownRowsOnlyOnTheMainThread() throws Exception {
        ArrayList<Runnable> work = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        // the employee search for WS-1 (id 1), then the user picks WS-3 (id 3), which has fewer reservations
        SearchResourceRsv_v2 emp = Robolectric.buildActivity(SearchResourceRsv_v2.class,
                new Intent(app, SearchResourceRsv_v2.class).putExtra("m", 2).putExtra("cid", 1L)).setup().get();
        runOnWorker(work);
        ShadowLooper.idleMainLooper();
        int shown = emp.rowsRecycler.getAdapter().getItemCount();
        emp.menuHandler.handleMessage(Message.obtain(null, 0, 3L));
        runOnWorker(work);
        // the finished worker leaves the shown list as it is; the main thread's step replaces it
        assertEquals(shown, emp.rowsRecycler.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertTrue(emp.rowsRecycler.getAdapter().getItemCount() < shown);

        // the text search: matches, then none
        SearchRsv_v2 text = textSearchScreen(app);
        ((TextView) text.findViewById(R.id.customer_edit)).setText("note 3");
        text.findViewById(R.id.search_btn).performClick();
        runOnWorker(work);
        ShadowLooper.idleMainLooper();
        shown = text.resultList.getAdapter().getItemCount();
        assertTrue(shown > 0);
        ((TextView) text.findViewById(R.id.customer_edit)).setText("no such words");
        text.findViewById(R.id.search_btn).performClick();
        runOnWorker(work);
        assertEquals(shown, text.resultList.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals(0, text.resultList.getAdapter().getItemCount());
    }
}
