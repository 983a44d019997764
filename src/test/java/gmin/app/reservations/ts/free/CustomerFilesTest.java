package gmin.app.reservations.ts.free;

import static gmin.app.reservations.ts.free.CustomersTest.click;
import static gmin.app.reservations.ts.free.CustomersTest.count;
import static gmin.app.reservations.ts.free.CustomersTest.follow;
import static gmin.app.reservations.ts.free.CustomersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.wellavia.ActDocScanner;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomerFilesTest {

    Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void forgetAnEarlierTestsFileRoots() throws Exception {
        // each test has new app folders, but FileProvider keeps the roots it read first
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    String file(SQLiteDatabase db, long pid, int type) {
        try (Cursor c = db.rawQuery("SELECT " + app.getString(R.string.tc_cufile_fname) + " FROM "
                + app.getString(R.string.db_tbl_cufile) + " WHERE " + app.getString(R.string.tc_cufile_p_type)
                + " = 101 AND " + app.getString(R.string.tc_cufile_pid) + " = ? AND "
                + app.getString(R.string.tc_cufile_f_type) + " = ?", new String[]{"" + pid, "" + type})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Opens the file of the list row with that title as a user does: the row opens, then its open icon. */
    static void open(ActWellaVia files, String title) {
        for (int step = 0; step < 2; step++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (int i = 0; i < files.rowsRecyclerView.getChildCount(); i++) {
                android.view.View row = files.rowsRecyclerView.getChildAt(i);
                if (title.equals(((android.widget.TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                    row.findViewById(step == 0 ? R.id.row_hdr_ll : R.id.row_edit_ico).performClick();
                }
            }
        }
    }

    @Test
    public void aPhotoAndAScanAttachToACustomerAndAreDescribedRenamedSharedAndDeleted() throws Exception {
        SQLiteDatabase db = StartTest.seedTables(app).getReadableDatabase();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        long customer = count(db, "SELECT MIN(_id) FROM " + app.getString(R.string.db_tbl_user));
        String photoDir = AppDatabaseSetup.loadConfig(app).getAsString(app.getString(R.string.app_cfg_param_bcp_path))
                + "/" + app.getString(R.string.photo_dir);

        // the customer's files, from the customer form
        CreateUserActivity form = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", customer)).setup().get();
        click(R.id.ft_menu);
        click(R.id.ci_files_btn);
        ActWellaVia files = follow(form, ActWellaVia.class).get();

        // a photo: the camera app writes into the file behind the FileProvider Uri
        files.findViewById(R.id.create_btn).performClick();
        click(R.id.raw_photo_btn);
        Intent camera = shadowOf(files).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File capture = new File(files.pendingFileName);
        assertEquals(capture.getName(), target.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(capture)) {
            out.write("jpeg".getBytes(StandardCharsets.US_ASCII));
        }
        shadowOf(files).receiveResult(camera, Activity.RESULT_OK, null);
        String photo = file(db, customer, 1);
        assertTrue(new File(photoDir, photo).isFile());
        assertEquals(0, files.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).list().length);
        // the list shows it
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(photo, ((android.widget.TextView) files.rowsRecyclerView.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());

        // a scanned document: the scanner stand-in hands back the file the run supplies
        File pdf = File.createTempFile("scan", ".pdf");
        try (OutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        }
        System.setProperty("stubs.docscanner.file", pdf.getAbsolutePath());
        files.findViewById(R.id.create_btn).performClick();
        click(R.id.doc_scan_btn);
        ActDocScanner scanner = follow(files, ActDocScanner.class).get();
        int request = shadowOf(scanner).getLastIntentSenderRequest().requestCode;
        scanner.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(scanner.isFinishing());
        shadowOf(files).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), null);
        String scan = file(db, customer, 2);
        assertTrue(new File(photoDir, scan).isFile());

        // the photo: described, renamed, deleted
        open(files, photo);
        PhotoViewAct viewer = follow(files, PhotoViewAct.class).get();
        viewer.findViewById(R.id.ico_edit_desc).performClick();
        EditDescrTextAct describe = follow(viewer, EditDescrTextAct.class).get();
        ((EditText) describe.findViewById(R.id.title_etv)).setText("Before");
        ((EditText) describe.findViewById(R.id.descr_etv)).setText("Left side");
        describe.findViewById(R.id.ok_btn).performClick();
        assertTrue(describe.isFinishing());
        assertEquals(1, count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_cufile) + " WHERE "
                + app.getString(R.string.tc_cufile_title) + " = 'Before' AND "
                + app.getString(R.string.tc_cufile_descr) + " = 'Left side'"));

        viewer.findViewById(R.id.edit_filename_iv).performClick();
        ((EditText) shown(R.id.name_edit)).setText("before.jpg");
        click(R.id.ok_btn);
        assertEquals("before.jpg", file(db, customer, 1));
        assertTrue(new File(photoDir, "before.jpg").isFile());
        assertFalse(new File(photoDir, photo).exists());

        viewer.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getDataString().endsWith("/before.jpg"));

        viewer.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        assertEquals(null, file(db, customer, 1));
        assertFalse(new File(photoDir, "before.jpg").exists());
        shadowOf(files).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), null);

        // the scan in the PDF viewer: renamed, shared, deleted
        open(files, scan);
        PdfViewer pdfViewer = follow(files, PdfViewer.class).get();
        pdfViewer.findViewById(R.id.edit_filename_iv).performClick();
        ((EditText) shown(R.id.name_edit)).setText("contract.pdf");
        click(R.id.ok_btn);
        assertEquals("contract.pdf", file(db, customer, 2));
        assertTrue(new File(photoDir, "contract.pdf").isFile());
        pdfViewer.findViewById(R.id.share_btn).performClick();
        share = shadowOf(pdfViewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(share.getDataString().endsWith("/contract.pdf"));
        pdfViewer.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pdfViewer.isFinishing());
        assertEquals(null, file(db, customer, 2));
        assertFalse(new File(photoDir, "contract.pdf").exists());
    }

    @Test
    public void theDescriptionEditorWritesARecordOutsideTheFileTable() {
        SQLiteDatabase db = StartTest.seedTables(app).getReadableDatabase();
        long task = count(db, "SELECT MIN(_id) FROM " + app.getString(R.string.db_tbl_todotask));
        EditDescrTextAct describe = Robolectric.buildActivity(EditDescrTextAct.class, new Intent(app, EditDescrTextAct.class)
                .putExtra("rid", task).putExtra("tn", app.getString(R.string.db_tbl_todotask))
                .putExtra("dcn1", app.getString(R.string.tc_todotask_title))
                .putExtra("dcn2", app.getString(R.string.tc_todotask_desc))).setup().get();
        ((EditText) describe.findViewById(R.id.title_etv)).setText("Call back");
        ((EditText) describe.findViewById(R.id.descr_etv)).setText("After lunch");
        describe.findViewById(R.id.ok_btn).performClick();
        assertEquals(1, count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_todotask) + " WHERE _id = ? AND "
                + app.getString(R.string.tc_todotask_title) + " = 'Call back' AND "
                + app.getString(R.string.tc_todotask_desc) + " = 'After lunch'", "" + task));
    }
}
