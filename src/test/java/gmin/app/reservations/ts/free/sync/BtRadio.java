package gmin.app.reservations.ts.free.sync;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The radio between two app instances, each in its own JVM under Robolectric: the RFCOMM socket
 * that the app opens to the peer (Robolectric's Bluetooth socket shadow, with the streams below)
 * carries each write() as one packet over a local TCP connection, and the peer's app reads one
 * packet per read(), as RFCOMM delivers them.
 */
public final class BtRadio {
    /**
     * The state is static: there is one radio per JVM, and each phone runs in its own JVM.
     */
    private static DataOutputStream out;
    private static final BlockingQueue<byte[]> inbox = new LinkedBlockingQueue<>();
    private static volatile boolean closed;
    private static BluetoothDevice peer;

    /** Takes the TCP connection to the other instance as the air between the two phones. */
    public static void attach(Socket tcp) throws IOException {
        out = new DataOutputStream(tcp.getOutputStream());
        DataInputStream in = new DataInputStream(tcp.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    // Each frame is a 4-byte big-endian length followed by that many bytes, the
                    // same framing radioOut writes.
                    byte[] packet = new byte[in.readInt()];
                    in.readFully(packet);
                    inbox.add(packet);
                }
            } catch (IOException e) {
                // End of stream (the peer JVM has exited) or a socket error marks the link as
                // down; blocked and later reads then throw.
                closed = true;
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static boolean isClosed() {
        return closed;
    }

    /** This phone's adapter switched on, and the other phone as a device of the given address. */
    public static BluetoothDevice switchOn(String peerAddress, String peerName) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        peer = ShadowBluetoothDevice.newInstance(peerAddress);
        shadowOf(peer).setName(peerName);
        return peer;
    }

    /** The system's broadcast when the link to the peer comes up; the app then connects to it. */
    public static void linkUp(BTmainActivity act, BluetoothDevice peer) {
        act.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's Bluetooth sockets send and receive through the radio. */
    @Implements(BluetoothSocket.class)
    public static class RadioSocket extends ShadowBluetoothSocket {
        private final OutputStream radioOut = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // A single byte is sent as a packet of its own.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Locking on the class keeps the length and the payload of concurrent writes from
                // different threads or sockets from interleaving.
                synchronized (BtRadio.class) {
                    out.writeInt(len);
                    out.write(b, off, len);
                    out.flush();
                }
            }
        };

        private final InputStream radioIn = new InputStream() {
            private volatile boolean shut;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    byte[] packet = null;
                    while (packet == null) {
                        // This is checked before each 100 ms poll, so a read blocked on close or
                        // on link loss ends within about that time.
                        if (shut || closed) {
                            throw new IOException("link down");
                        }
                        packet = inbox.poll(100, TimeUnit.MILLISECONDS);
                    }
                    // Bytes of a packet beyond len are dropped, not kept for the next read.
                    // Readers must use buffers at least as large as the largest write.
                    int n = Math.min(len, packet.length);
                    System.arraycopy(packet, 0, b, off, n);
                    return n;
                } catch (InterruptedException e) {
                    // An interrupt surfaces as an IOException, like a socket closed under its
                    // reader.
                    throw new IOException(e);
                }
            }

            @Override
            public void close() {
                // This marks only this stream as shut; the TCP link and the shared inbox stay
                // open.
                shut = true;
            }
        };

        @Implementation
        protected BluetoothDevice getRemoteDevice() {
            // Every socket reports the one peer set by switchOn.
            return peer;
        }

        @Implementation
        @Override
        protected InputStream getInputStream() {
            return radioIn;
        }

        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            return radioOut;
        }
    }
}
