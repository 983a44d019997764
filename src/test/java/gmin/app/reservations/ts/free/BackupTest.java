package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.permission.DbSchema;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /** Starts the app (StartTest.startProgram, also granting the contacts), so the tables are made and seeded. */
    public static void startApp(Application app) throws Exception {
        StartTest.startProgram(app, "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    }

    static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    static String userName(Application app, SQLiteDatabase db, long id) {
        try (Cursor c = db.query(app.getString(R.string.db_tbl_user), new String[]{app.getString(R.string.tc_user_name)},
                "_id = ?", new String[]{"" + id}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Waits (bounded) for the AsyncTask's end, seen as the spinner going away. */
    static void waitForTask(Activity act) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (act.findViewById(R.id.running_circle_progress_rl).getVisibility() != android.view.View.VISIBLE) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void movingTheBackupPathSkipsAConfigWithoutABackupPathRow() {
        Application app = RuntimeEnvironment.getApplication();
        String bcpName = app.getString(R.string.app_cfg_param_bcp_path);
        StartTest.seedTables(app).getWritableDatabase().delete(app.getString(R.string.db_tbl_config),
                app.getString(R.string.tc_cfg_param_name) + " = ?", new String[]{bcpName});
        AppDatabaseSetup.migrateBackupPath(app);
        assertNull(AppDatabaseSetup.getConfigValue(app, bcpName));
    }

    @Test
    public void aBackupFolderThatCannotBeMovedStaysTheStoredOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String bcpName = app.getString(R.string.app_cfg_param_bcp_path);
        StartTest.seedTables(app);
        File target = new File(AppDatabaseSetup.getConfigValue(app, bcpName));
        File old = new File(app.getFilesDir(), "backups");
        assertTrue(old.mkdirs() && new File(old, "bcp-1.zip").createNewFile());
        AppDatabaseSetup.setConfigValue(app, bcpName, old.getPath());
        // the new folder's place holds a plain file, so nothing can be moved into it
        assertTrue(target.delete() && target.createNewFile());
        AppDatabaseSetup.migrateBackupPath(app);
        assertEquals(old.getPath(), AppDatabaseSetup.getConfigValue(app, bcpName));
        DbSchema.createAllTables(app, new DbHelper(app));
        assertEquals(old.getPath(), AppDatabaseSetup.getConfigValue(app, bcpName));
        assertTrue(new File(old, "bcp-1.zip").exists());
    }

    @Test
    public void restoreGoesOnToTheFileChoiceOnceTheContactsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.seedTables(app);
        AppConfigActivity act = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        act.findViewById(R.id.rst_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backupWithoutAFolderAsksForTheFolderOnceAfterTheHintsOk() {
        StartTest.seedTables(RuntimeEnvironment.getApplication());
        AppConfigActivity act = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        act.findViewById(R.id.bcp_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
        assertNull("one folder picker", shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void backupThenRestoreGivesBackTheDataOfTheBackup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startApp(app);
        SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
        String users = app.getString(R.string.db_tbl_user);
        String nameCol = app.getString(R.string.tc_user_name);
        long userId;
        try (Cursor c = db.query(users, new String[]{"_id"}, null, null, null, null, "_id")) {
            c.moveToFirst();
            userId = c.getLong(0);
        }
        ContentValues cv = new ContentValues();
        cv.put(nameCol, "Backed Up");
        db.update(users, cv, "_id = ?", new String[]{"" + userId});
        long userCount = count(db, users);
        long rsvCount = count(db, app.getString(R.string.db_tbl_reservation));

        ActivityController<AppConfigActivity> ctl = Robolectric.buildActivity(AppConfigActivity.class).setup();
        AppConfigActivity act = ctl.get();
        ShadowActivity sa = shadowOf(act);

        // the user picks the app's folder, a folder of the phone's storage
        File phone = Files.createTempDirectory("phone").toFile();
        StorageDocumentsProvider.install(phone);
        act.findViewById(R.id.backup_path).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AReservations");
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        String bcpDir = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_bcp_path));
        File photoDir = new File(bcpDir, app.getString(R.string.photo_dir));
        photoDir.mkdirs();
        File photo = new File(photoDir, "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        // backup
        act.findViewById(R.id.bcp_btn).performClick();
        waitForTask(act);
        assertNotNull("the backup is made", act.backupResult);
        File zip = new File(act.backupResult);
        assertTrue(zip.exists());
        assertEquals(bcpDir, zip.getParent());
        assertTrue("the copy is in the chosen folder", new File(phone, zip.getName()).exists());
        assertTrue("the CSV export is there too", new File(phone, "rsv-all.csv").exists());

        // more changes after the backup
        cv.put(nameCol, "Changed Later");
        db.update(users, cv, "_id = ?", new String[]{"" + userId});
        db.delete(app.getString(R.string.db_tbl_reservation), null, null);
        photo.delete();

        // a damaged file is refused and changes nothing
        File bad = new File(phone, "bad.zip");
        Files.write(bad.toPath(), "not a zip".getBytes());
        act.findViewById(R.id.rst_btn).performClick();
        pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(StorageDocumentsProvider.documentUri("bad.zip")));
        waitForTask(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Changed Later", userName(app, db, userId));

        // restore the backup
        act.findViewById(R.id.rst_btn).performClick();
        pick = sa.getNextStartedActivityForResult();
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(StorageDocumentsProvider.documentUri(zip.getName())));
        waitForTask(act);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Backed Up", userName(app, db, userId));
        assertEquals(userCount, count(db, users));
        assertEquals(rsvCount, count(db, app.getString(R.string.db_tbl_reservation)));
        assertTrue("the photo is back", photo.exists());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(AppConfigActivity.class.getName(), restart.getComponent().getClassName());
    }
}
