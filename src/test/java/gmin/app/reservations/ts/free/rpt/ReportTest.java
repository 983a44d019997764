package gmin.app.reservations.ts.free.rpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import app.absences.ui.HtmlExporter;
import app.absences.ui.IdCheckBox;
import app.backup2.DbHelper;
import app.ui.HtmlPrintClient;
import app.ui.HtmlViewerClickListener;
import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.StartTest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private Application app;
    private DbHelper db;

    /** Each test has new app folders, but FileProvider keeps the roots it read first (for all tests). */
    @After
    public void forgetTheFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void seedAndGrantTheFolder() throws Exception {
        app = RuntimeEnvironment.getApplication();
        forgetTheFileProviderRoots();
        db = StartTest.seedTables(app);
        // the user has given the app its folder (what PermissionHelper asks for)
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AReservations");
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString(app.getString(R.string.shPref_saf_appDirUri), tree.toString()).commit();
    }

    private long count(String sql, String... args) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Waits for the report task to open the viewer; returns its intent. */
    private Intent awaitViewer() throws InterruptedException {
        Intent next = StartTest.awaitNextScreen(app, "the report opens in the viewer");
        assertEquals(ActHtmlViewerCL.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The page that the viewer is given (its FileProvider URI names the file in the backup folder). */
    private String page(Intent viewer) throws Exception {
        Uri uri = Uri.parse(viewer.getStringExtra("fp"));
        assertEquals("content", uri.getScheme());
        return new String(Files.readAllBytes(Paths.get(HtmlExporter.backupDir(app), uri.getLastPathSegment())),
                StandardCharsets.UTF_8);
    }

    /** Data rows of the page's tables (the header rows have th cells). */
    private static int dataRows(String html) {
        return html.split("<tr><td>", -1).length - 1;
    }

    @Test
    @Config(shadows = PrintSpy.class)
    public void reportOfTheShownDaysIsWrittenShownSharedAndPrinted() throws Exception {
        Calendar today = Calendar.getInstance();
        // as the main menu's report item opens it: the shown days, no work station filter
        Intent open = new Intent(app, SelRsvItems4rptDlg.class).setAction(Intent.ACTION_PICK)
                .putExtra("y", today.get(Calendar.YEAR)).putExtra("m", today.get(Calendar.MONTH))
                .putExtra("d", today.get(Calendar.DAY_OF_MONTH)).putExtra("vd", 7).putExtra("ei", -1L);
        SelRsvItems4rptDlg dlg = Robolectric.buildActivity(SelRsvItems4rptDlg.class, open).setup().get();
        assertTrue(((CheckBox) dlg.findViewById(R.id.payments_cb)).isChecked());
        dlg.findViewById(R.id.ok_btn).performClick();
        Intent viewer = awaitViewer();

        String html = page(viewer);
        // the payments detail: a reservation of two services, 40 and 60
        assertTrue(html.contains("<th>" + app.getString(R.string.text_rpt_payments) + "</th>"));
        assertTrue(html.contains("<td>100 $</td>"));
        long live = count("SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_reservation) + " WHERE tc_rsv_state <> ?",
                "" + app.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE));
        assertTrue(live > 0);
        assertEquals(live, dataRows(html));
        assertTrue(html.contains("Appointment note 1"));

        ActHtmlViewerCL act = Robolectric.buildActivity(ActHtmlViewerCL.class, viewer).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(viewer.getStringExtra("tl"), ((TextView) act.findViewById(R.id.hdr_label)).getText().toString());
        WebView page = act.findViewById(R.id.web_view);
        assertEquals(viewer.getStringExtra("fp"), shadowOf(page).getLastLoadedUrl());

        act.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(viewer.getStringExtra("fp"), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // print: the page loads into a WebView of its own, which hands it to the print service
        // once loaded (Robolectric's WebView never finishes a load, so that step is played here)
        View print = act.findViewById(R.id.prt_btn);
        print.performClick();
        new HtmlPrintClient((HtmlViewerClickListener) shadowOf(print).getOnClickListener())
                .onPageFinished(new WebView(app), viewer.getStringExtra("fp"));
        assertEquals(app.getString(R.string.app_name) + "/" + viewer.getStringExtra("tl"), PrintSpy.jobName);
    }

    /** The print service: records the job that the app hands to it. */
    @Implements(PrintManager.class)
    public static class PrintSpy {
        static String jobName;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            return null;
        }
    }

    private static void checkFirstEmployee(View v, long[] picked) {
        if (v instanceof IdCheckBox && picked[0] == -1) {
            picked[0] = ((IdCheckBox) v).rowId;
            ((IdCheckBox) v).setChecked(true);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                checkFirstEmployee(((ViewGroup) v).getChildAt(i), picked);
            }
        }
    }

    @Test
    public void absenceReportListsTheAbsencesOfTheChosenEmployee() throws Exception {
        SelEmpl4absrptDlg dlg = Robolectric.buildActivity(SelEmpl4absrptDlg.class,
                new Intent(app, SelEmpl4absrptDlg.class)).setup().get();
        long employee = -1;
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + app.getString(R.string.tc_absence_employee_id) + " FROM "
                + app.getString(R.string.tbl_absence_cal) + " LIMIT 1", null)) {
            c.moveToFirst();
            employee = c.getLong(0);
        }
        View row = null;
        ViewGroup list = dlg.findViewById(R.id.html_items_dialog1);
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            ViewGroup r = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < r.getChildCount(); j++) {
                if (r.getChildAt(j) instanceof IdCheckBox && ((IdCheckBox) r.getChildAt(j)).rowId == employee) {
                    row = r.getChildAt(j);
                }
            }
        }
        assertNotNull("the employee has a row", row);
        assertTrue(!dlg.findViewById(R.id.ok_btn).isEnabled());
        ((IdCheckBox) row).setChecked(true);
        assertEquals(1, dlg.selectedItems.size());
        dlg.findViewById(R.id.ok_btn).performClick();
        Intent viewer = awaitViewer();

        String html = page(viewer);
        long absences = count("SELECT COUNT(*) FROM " + app.getString(R.string.tbl_absence_cal) + " WHERE "
                + app.getString(R.string.tc_absence_employee_id) + " = ? AND " + app.getString(R.string.tc_absence_from_ts)
                + " <= ? AND " + app.getString(R.string.tc_absence_to_ts) + " >= ?", "" + employee, "" + dlg.toMillis,
                "" + dlg.fromMillis);
        assertTrue(absences > 0);
        assertEquals(absences, dataRows(html));
    }
}
