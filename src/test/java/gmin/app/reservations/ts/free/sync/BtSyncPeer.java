package gmin.app.reservations.ts.free.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The other phone of BtSyncTest, run by that test in a second JVM (not by Surefire): its customer
 * and a photo differ; when the request comes, its user accepts, and its app sends its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BtRadio.RadioSocket.class)
public class BtSyncPeer {
    /**
     * The name of the system property that carries the port of the main test's TCP listener;
     * Integer.getInteger reads it.
     */
    static final String PORT = "bt.peer.port";

    @Test
    public void acceptAndSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BTmainActivity act = BtSyncTest.startPhone(app, "From Peer");
        File photos = BtSyncTest.photoDir(app);
        photos.mkdirs();
        try (FileOutputStream f = new FileOutputStream(new File(photos, "peer.jpg"))) {
            f.write(new byte[]{7, 8, 9});
        }
        // Attached before linkUp, so the socket the app opens on the link-up broadcast already has
        // the radio.
        BtRadio.attach(new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT)));
        BtRadio.linkUp(act, BtRadio.switchOn("00:11:22:33:44:01", "Phone A"));
        boolean accepted = false;
        // Runs until the main side drops the TCP link, at most 27000 × 20 ms of sleep, about 9
        // minutes; each round also advances the looper by 50 ms.
        for (int i = 0; i < 27000 && !BtRadio.isClosed(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View dlg = act.bluetooth.syncState.dialogView;
            // Accepts only once, and only when the dialog exists and its popup is showing.
            if (!accepted && dlg != null && act.bluetooth.syncState.acceptPopup.isShowing()) {
                dlg.findViewById(gmin.app.reservations.ts.free.R.id.ok_btn).performClick();
                accepted = true;
            }
        }
        System.out.println("peer done, accepted=" + accepted);
    }
}
