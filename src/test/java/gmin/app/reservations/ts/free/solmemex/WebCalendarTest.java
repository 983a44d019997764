package gmin.app.reservations.ts.free.solmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import gmin.app.reservations.ts.free.NetworkStateReceiver;
import gmin.app.reservations.ts.free.R;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import solmemex.server.WebCalServer;

@RunWith(RobolectricTestRunner.class)
public class WebCalendarTest {

    /** Plays the system: runs the next service that the app started, as an IntentService. */
    @SuppressWarnings("unchecked")
    private static Intent runNextService(Application app) throws Exception {
        Intent svc = shadowOf(app).getNextStartedService();
        assertNotNull("a service is started", svc);
        Robolectric.buildIntentService((Class<IntentService>) Class.forName(svc.getComponent().getClassName()), svc)
                .create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        return svc;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void webCalendarIsPublishedUpdatedAndItsPasswordChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        gmin.app.reservations.ts.free.BackupTest.startApp(app);
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("css.6m", System.currentTimeMillis()).commit();
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(
                new GoogleSignInAccount("1", "owner@mail.example", "Owner"), null);
        WebCalServer server = new WebCalServer(0);
        server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.getPort());
        System.setProperty("javax.net.ssl.trustStore", WebCalServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", WebCalServer.PASSWORD);
        try {
            ActSolmeMex act = Robolectric.buildActivity(ActSolmeMex.class).setup().get();
            ((EditText) act.findViewById(R.id.co_name_et)).setText("Studio Nord");
            ((EditText) act.findViewById(R.id.password_et)).setText("secret1");
            shadowOf(app).clearStartedServices();
            act.findViewById(R.id.ok_btn).performClick();

            // the server hands out a folder, then the company data and calendar go up
            assertEquals(SrvcGetServerDir.class.getName(), runNextService(app).getComponent().getClassName());
            String folder = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_solmeMex_subDir));
            assertTrue(folder, folder.matches("[0-9]+"));
            assertEquals(folder, ((TextView) act.findViewById(R.id.serverdir_tv)).getText().toString());
            assertEquals("GDA", runNextService(app).getAction());
            waitFor(() -> server.calendars.getOrDefault(folder, "").contains("co|Studio Nord|"));

            // an appointment saved afterwards is uploaded
            DbHelper dbHelper = new DbHelper(app);
            ContentValues rsv = new ContentValues();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            rsv.put(app.getString(R.string.tc_rsv_year), day.get(Calendar.YEAR));
            rsv.put(app.getString(R.string.tc_rsv_month), day.get(Calendar.MONTH));
            rsv.put(app.getString(R.string.tc_rsv_day), day.get(Calendar.DAY_OF_MONTH));
            rsv.put(app.getString(R.string.tc_rsv_hour), 9);
            rsv.put(app.getString(R.string.tc_rsv_minute), 15);
            rsv.put(app.getString(R.string.tc_rsv_end_hour), 10);
            rsv.put(app.getString(R.string.tc_rsv_end_minute), 0);
            rsv.put(app.getString(R.string.tc_rsv_state), app.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK));
            rsv.put(app.getString(R.string.tc_rsv_emp_id), 1);
            rsv.put(app.getString(R.string.tc_rsv_title), "Cut");
            AppUtils.insertReservation(rsv, app, dbHelper);
            assertTrue(BackupUtils.isGridDataUpdatePending(app));
            assertEquals("GDG", runNextService(app).getAction());
            String line = String.format("rsv|%04d-%02d-%02d|09:15|10:00|", day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            waitFor(() -> server.calendars.get(folder).contains(line));
            waitFor(() -> !BackupUtils.isGridDataUpdatePending(app));

            // a password change takes effect on the server
            act.findViewById(R.id.password_chg_btn).performClick();
            Dialog dlg = ShadowDialog.getLatestDialog();
            ((EditText) dlg.findViewById(R.id.newpass_et)).setText("secret2");
            dlg.findViewById(R.id.ok_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SrvcChgPass.class.getName(), runNextService(app).getComponent().getClassName());
            assertEquals(SrvcChgPass.md5("secret2"), server.passwords.get(folder));
            assertEquals("secret2", AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_solmeMex_pass)));
            server.calendars.clear();
            act.findViewById(R.id.ok_btn).performClick();
            runNextService(app);
            waitFor(() -> server.calendars.containsKey(folder));

            // with the server stopped the upload fails and the app says the calendar is not up to date
            server.stop();
            act.findViewById(R.id.ok_btn).performClick();
            runNextService(app);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitFor(() -> shadowOf(nm).getNotification(1003) != null);
            waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text1)).getText().toString()
                    .equals(app.getString(R.string.text_UpdateFailedEx)));
        } finally {
            server.stop();
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    @Test
    public void aLocationRequestWithGpsOffKeepsTheStoredLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        gmin.app.reservations.ts.free.BackupTest.startApp(app);
        AppDatabaseSetup.setConfigValue(app, app.getString(R.string.appCfg_solmeMex_coLocLat), "52.52");
        AppDatabaseSetup.setConfigValue(app, app.getString(R.string.appCfg_solmeMex_coLocLng), "13.40");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActSolmeMex act = Robolectric.buildActivity(ActSolmeMex.class).setup().get();

        // no fix has come when OK is pressed
        act.findViewById(R.id.gps_btn_iv).performClick();
        act.findViewById(R.id.ok_btn).performClick();
        assertEquals("52.52", AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_solmeMex_coLocLat)));
        assertEquals("13.40", AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_solmeMex_coLocLng)));
    }

    @Test
    public void networkComingBackSendsOnlyThePendingParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        gmin.app.reservations.ts.free.BackupTest.startApp(app);
        AppDatabaseSetup.setConfigValue(app, app.getString(R.string.appCfg_solmeMex_subDir), "4711");
        AppDatabaseSetup.setConfigValue(app, app.getString(R.string.appCfg_solmeMex_pass), "secret1");
        Intent back = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        shadowOf(app).clearStartedServices();

        // unpaid: nothing is sent even with a pending change
        BackupUtils.saveSolmeMexUpdateTime(app, System.currentTimeMillis(), 2);
        assertTrue(BackupUtils.isGridDataUpdatePending(app));
        assertFalse(BackupUtils.isCoDataUpdatePending(app));
        new NetworkStateReceiver().onReceive(app, back);
        assertEquals(null, shadowOf(app).getNextStartedService());

        // paid: only the pending grid goes; after its upload time nothing is pending
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("css.6m", System.currentTimeMillis()).commit();
        new NetworkStateReceiver().onReceive(app, back);
        assertEquals("GDG", shadowOf(app).getNextStartedService().getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(app.getString(R.string.shPref_lastGridDataUpload4SolmeMex_ts), System.currentTimeMillis() + 1)
                .commit();
        assertFalse(BackupUtils.isGridDataUpdatePending(app));
        new NetworkStateReceiver().onReceive(app, back);
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
