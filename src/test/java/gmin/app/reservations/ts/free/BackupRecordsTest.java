package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Checks the line format of the encrypted backup data, and how a restore treats bad records and
 * the backup-folder setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRecordsTest {

    /** The data lines of a backup zip, decrypted. */
    private static List<String> readData(Application app, File zip) throws Exception {
        // Returns null when the zip has no data entry, which makes the caller fail on its first
        // read.
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            if (e.getName().equals(app.getString(R.string.text_bcp_DbDataFileName))) {
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        new CipherInputStream(in, AppUtils.getBackupCipher(app, Cipher.DECRYPT_MODE))));
                List<String> lines = new ArrayList<>();
                for (String l = r.readLine(); l != null; l = r.readLine()) {
                    lines.add(l);
                }
                return lines;
            }
        }
        return null;
    }

    /** A backup zip holding info.dat and the given data lines, encrypted as the app does. */
    private static File writeZip(Application app, File dir, String name, List<String> lines) throws Exception {
        File zip = new File(dir, name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("info.dat"));
        out.write("info\n".getBytes());
        out.closeEntry();
        out.putNextEntry(new ZipEntry(app.getString(R.string.text_bcp_DbDataFileName)));
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        CipherOutputStream c = new CipherOutputStream(buf, AppUtils.getBackupCipher(app, Cipher.ENCRYPT_MODE));
        for (String l : lines) {
            c.write((l + "\n").getBytes());
        }
        // Closing the cipher stream writes the final padded block. Copied earlier, the buffer
        // would lack that block and fail to decrypt.
        c.close();
        out.write(buf.toByteArray());
        out.closeEntry();
        out.close();
        return zip;
    }

    @Test
    public void backupRecordsCarryEachTableTagOnceAndEveryFieldInBase64() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupTest.startApp(app);
        AppDatabaseSetup.migrateBackupPath(app);
        String dir = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_bcp_path));
        String zip = BackupUtils.createBackupZip(dir, app, new DbHelper(app), true);
        List<String> lines = readData(app, new File(zip));

        // The first data line is a fixed header in Base64. NO_WRAP keeps it on one line with no
        // trailing newline.
        assertEquals(Base64.encodeToString("hr3lb".getBytes(), Base64.NO_WRAP), lines.get(0));
        // A record is an optional table tag a0f to a49f, then <dr=digits>, then one or more
        // fields. Each field's closing number must repeat its opening number (\4), and each field
        // holds Base64, possibly empty.
        Pattern record = Pattern.compile("(<t>a([0-9]|[1-4][0-9])f</t>)?<dr=[0-9]+>(<f([0-9]+)>[A-Za-z0-9+/=]*</f\\4>)+</dr>");
        Set<String> tags = new HashSet<>();
        for (String l : lines.subList(1, lines.size())) {
            assertTrue(l, record.matcher(l).matches());
            if (l.startsWith("<t>")) {
                // The substring is the tag text between "<t>" (3 characters) and "</t>".
                assertTrue("one <t> per table: " + l, tags.add(l.substring(3, l.indexOf("</t>"))));
            }
        }
        // the seeded tables: settings, services, groups, employees, customers, reservations
        for (int tag : new int[]{R.string.a0f, R.string.a21f, R.string.a2f, R.string.a18f, R.string.a3f, R.string.a15f}) {
            assertTrue(app.getString(tag), tags.contains(app.getString(tag)));
        }
    }

    @Test
    public void restoreRefusesAnUnknownTableOrIdAndKeepsThisDevicesBackupFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupTest.startApp(app);
        AppDatabaseSetup.migrateBackupPath(app);
        DbHelper dbHelper = new DbHelper(app);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String bcpName = app.getString(R.string.app_cfg_param_bcp_path);
        String dirPath = AppDatabaseSetup.getConfigValue(app, bcpName);
        File dir = new File(dirPath);
        String employees = app.getString(R.string.tbl_employee);
        long empCount = BackupTest.count(db, employees);
        ArrayList<String> good = BackupUtils.getEmployeeRows(app, dbHelper);
        String header = Base64.encodeToString("hr3lb".getBytes(), Base64.NO_WRAP);

        AppConfigActivity act = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        ShadowActivity sa = shadowOf(act);
        // a50f is one past the a0f to a49f range that a record may carry.
        String unknownTag = good.get(0).replace("<t>" + app.getString(R.string.a18f) + "</t>", "<t>a50f</t>");
        String badId = good.get(0).replaceFirst("<dr=[0-9]+>", "<dr=x>");
        for (String bad : new String[]{unknownTag, badId}) {
            List<String> lines = new ArrayList<>();
            lines.add(header);
            lines.add(bad);
            // Each round overwrites the same r.zip.
            File zip = writeZip(app, dir, "r.zip", lines);
            act.findViewById(R.id.rst_btn).performClick();
            sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(zip)));
            BackupTest.waitForTask(act);
            // The employee count after each refused restore must equal the count taken before any
            // restore.
            assertEquals("a refused restore leaves the tables as they were", empCount, BackupTest.count(db, employees));
        }

        // settings are restored, except this device's backup folder
        ContentValues cv = new ContentValues();
        cv.put(app.getString(R.string.tc_cfg_param_value), "/elsewhere");
        db.update(app.getString(R.string.db_tbl_config), cv, app.getString(R.string.tc_cfg_param_name) + " = ?",
                new String[]{bcpName});
        List<String> lines = new ArrayList<>();
        lines.add(header);
        lines.addAll(BackupUtils.getConfigRecords(app, dbHelper));
        lines.addAll(good);
        cv.put(app.getString(R.string.tc_cfg_param_value), dirPath);
        db.update(app.getString(R.string.db_tbl_config), cv, app.getString(R.string.tc_cfg_param_name) + " = ?",
                new String[]{bcpName});
        File zip = writeZip(app, dir, "r.zip", lines);
        act.findViewById(R.id.rst_btn).performClick();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(zip)));
        BackupTest.waitForTask(act);
        assertEquals(dirPath, AppDatabaseSetup.getConfigValue(app, bcpName));
        assertEquals(empCount, BackupTest.count(db, employees));
        // The backup holds no customer records, so after the restore the customer table is empty.
        assertEquals("a restore empties the tables that the backup does not hold", 0,
                BackupTest.count(db, app.getString(R.string.db_tbl_user)));
    }
}
