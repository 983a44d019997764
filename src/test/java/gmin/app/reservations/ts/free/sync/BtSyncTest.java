package gmin.app.reservations.ts.free.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import app.backup.BackupDialog;
import app.backup.BackupWorker;
import app.backup.BluetoothSync;
import app.backup.FileSendThread;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.BackupTest;
import gmin.app.reservations.ts.free.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bluetooth sync between two app instances: this JVM is the phone that asks for the other's data
 * (mirror); BtSyncPeer, started in a second JVM, is the phone that accepts and sends its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BtRadio.RadioSocket.class)
public class BtSyncTest {

    /** Starts the app, names the first customer, switches Bluetooth on and opens the sync screen. */
    static BTmainActivity startPhone(Application app, String customer) throws Exception {
        BackupTest.startApp(app);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT");
        SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(app.getString(R.string.tc_user_name), customer);
        db.update(app.getString(R.string.db_tbl_user), cv, "_id = (SELECT MIN(_id) FROM "
                + app.getString(R.string.db_tbl_user) + ")", null);
        return Robolectric.buildActivity(BTmainActivity.class).setup().get();
    }

    static String firstCustomer(Application app) {
        try (Cursor c = new DbHelper(app).getReadableDatabase().query(app.getString(R.string.db_tbl_user),
                new String[]{app.getString(R.string.tc_user_name)}, null, null, null, null, "_id")) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    static File photoDir(Application app) {
        String dir = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_bcp_path));
        if (dir == null || dir.trim().isEmpty()) {
            dir = "" + app.getExternalFilesDirs(null)[0];
        }
        return new File(dir, app.getString(R.string.photo_dir));
    }

    @Test
    public void mirrorLeavesThisPhoneWithTheOtherPhonesData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port; the backlog of 1 and the loopback address serve the one peer
        // JVM on this machine.
        ServerSocket air = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String java = System.getProperty("java.home") + "/bin/java";
        // Under Maven Surefire the full test class path is in this property; outside it,
        // java.class.path is used.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // The peer's output goes to a file, so an unread pipe can never stall that process.
        Process peer = new ProcessBuilder(java, "-Drobolectric.usePreinstrumentedJars=false",
                "-D" + BtSyncPeer.PORT + "=" + air.getLocalPort(), "-cp", cp, "org.junit.runner.JUnitCore",
                BtSyncPeer.class.getName())
                .redirectErrorStream(true).redirectOutput(new File("target/bt-peer.log")).start();
        try {
            BTmainActivity act = startPhone(app, "Only Here");
            // Read before the sync, so the last assertion proves the sync stamped a new time.
            String lastSync = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_lastSyncTs));
            // The peer JVM must start Robolectric before it connects; accept throws
            // SocketTimeoutException after 180 s.
            air.setSoTimeout(180000);
            Socket tcp = air.accept();
            BtRadio.attach(tcp);
            BluetoothDevice other = BtRadio.switchOn("00:11:22:33:44:02", "Phone B");
            BtRadio.linkUp(act, other);

            // Waits up to 100 × 50 ms = 5 s for a session; if none comes, the loop ends silently
            // and the click below runs anyway.
            for (int i = 0; i < 100 && (BluetoothSync.activeConnectThread == null
                    || BluetoothSync.activeConnectThread.session == null); i++) {
                Thread.sleep(50);
            }
            // the user asks for the other phone's data
            act.findViewById(R.id.req_mirror_btn).performClick();
            // Up to 6000 × 50 ms = 300 s. The sleep lets the sync threads run, and idleFor
            // advances the paused main looper so their posted messages are handled.
            for (int i = 0; i < 6000 && !act.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue("the sync ends", act.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            assertEquals("From Peer", firstCustomer(app));
            assertTrue("the other phone's photo came over", new File(photoDir(app), "peer.jpg").length() == 3);
            assertNotEquals(lastSync, AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_lastSyncTs)));
            // The socket is closed first, and the peer must then exit within 60 s; waitFor gives
            // false on timeout.
            tcp.close();
            assertTrue(peer.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // Runs on failure too, so no stray peer JVM or open port outlives the test.
            peer.destroy();
            air.close();
        }
    }

    /** The other phone's restore (command 9) can come back before the sender's last block is done. */
    @Test
    public void senderKeepsTheReplyThatCameBeforeItsLastBlockEnded() throws Exception {
        BackupWorker worker = new BackupWorker();
        worker.dialog = new BackupDialog();
        worker.dialog.handler = new Handler(Looper.getMainLooper());
        worker.uploader = new FileSendThread(worker);
        worker.request = 2;
        worker.state = 3;
        worker.start();
        // Up to 400 × 5 ms = 2 s for the uploader to start a block.
        for (int i = 0; i < 400 && !worker.uploader.sending; i++) {
            Thread.sleep(5);
        }
        // The reply's state is set while the uploader still counts as sending, which is the order
        // under test.
        worker.setState((byte) 5);
        // These two let the worker thread end; join is bounded so a hung worker cannot hang the
        // test.
        worker.stopped = true;
        worker.uploader.sending = false;
        worker.join(5000);
        assertEquals("the sender goes on to the photos", 5, worker.state);
    }

    /** With Bluetooth switched off, the scan button asks the user to switch it on. */
    @Test
    public void scanWithBluetoothOffAsksToSwitchItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Switched off before the activity is built, so the screen starts with Bluetooth off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BTmainActivity act = startPhone(app, "Only Here");
        // Location is switched on, so Bluetooth is the only setting left off.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // Drops activities started during setup, so the next one comes from the click.
        shadowOf(act).clearNextStartedActivities();
        act.findViewById(R.id.connect_btn).performClick();
        Intent asked = shadowOf(act).getNextStartedActivity();
        // A missing intent fails the assertion instead of throwing a NullPointerException.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked == null ? null : asked.getAction());
    }

    /** The user's cancel while the photos go out stops the send: no further photo is taken up. */
    @Test
    public void cancelWhileSendingPhotosStopsTheSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BTmainActivity act = startPhone(app, "Only Here");
        File photos = photoDir(app);
        photos.mkdirs();
        // Two one-byte photos, so a second photo is still waiting when the cancel comes.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream f = new FileOutputStream(new File(photos, name))) {
                f.write(1);
            }
        }
        BackupWorker worker = new BackupWorker();
        worker.activity = act;
        worker.link = act.bluetooth;
        worker.backupDir = photos.getParent();
        worker.handler = new Handler(Looper.getMainLooper());
        worker.dialog = new BackupDialog();
        worker.dialog.handler = worker.handler;
        worker.dialog.worker = worker;
        worker.uploader = new FileSendThread(worker);
        worker.request = 2;
        worker.state = 5;
        worker.start();
        for (int i = 0; i < 400 && !worker.uploader.sending; i++) {
            Thread.sleep(5);
        }
        worker.dialog.cancelBackup();
        // Gives the worker time to act on the cancel before the flag is read.
        Thread.sleep(200);
        // Read before the lines below force the flag to false.
        boolean sendsOn = worker.uploader.sending;
        worker.stopped = true;
        worker.uploader.sending = false;
        worker.join(5000);
        assertFalse("no photo is sent after the cancel", sendsOn);
    }
}
