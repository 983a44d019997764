package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.CheckBox;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.api.services.drive.Drive;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    @org.junit.After
    public void dropTheTestsWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void networkBackupOfAPaidUserLandsInDriveAndStaysOffUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupTest.startApp(app);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // WorkManager for this test's application (an earlier test of this JVM may have started one)
        androidx.work.Configuration wm = new androidx.work.Configuration.Builder().build();
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(app, wm,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(wm.getTaskExecutor()), true));
        File drive = Files.createTempDirectory("drive").toFile();
        System.setProperty(Drive.PROPERTY_DIR, drive.getPath());

        // a change since the last upload makes a backup due
        app.backup2.DbHelper dbHelper = new app.backup2.DbHelper(app);
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put(app.getString(R.string.tc_user_name), "Changed");
        dbHelper.getWritableDatabase().update(app.getString(R.string.db_tbl_user), cv, null, null);

        AppConfigActivity act = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        ShadowActivity sa = shadowOf(act);
        CheckBox toggle = act.findViewById(R.id.cloud_cb);

        // unpaid: the toggle stays off and no sign-in starts
        shadowOf(app).clearNextStartedActivities();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toggle.isChecked());
        assertNull(sa.getNextStartedActivityForResult());

        // the test marks the user as paid (as PurchaseProdAct stores a purchase)
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("ntbcp.180", System.currentTimeMillis()).commit();
        toggle.performClick();
        ShadowActivity.IntentForResult signIn = sa.getNextStartedActivityForResult();
        assertEquals(31047, signIn.requestCode);
        // the sign-in screen signs the user in
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(
                new GoogleSignInAccount("1", "user@mail.example", "User"), null);
        sa.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("ntbcp", false));

        String index = "";
        for (int i = 0; i < 400 && !index.contains(".zip"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            File f = new File(drive, "index.json");
            if (f.exists()) {
                index = new String(Files.readAllBytes(f.toPath()));
            }
        }
        assertTrue(index, index.matches("(?s).*\"bcp-[0-9]{8}-[0-9]{4}\\.zip\".*"));
        boolean uploaded = false;
        for (int i = 0; i < 400 && !uploaded; i++) {
            Thread.sleep(50);
            File[] content = new File(drive, "content").listFiles();
            for (File c : content == null ? new File[0] : content) {
                uploaded |= c.length() > 0;
            }
        }
        assertTrue("the backup's bytes are in Drive", uploaded);
    }
}
