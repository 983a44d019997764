/*
 * Opens one end of an RFCOMM Bluetooth connection on a background thread and hands the connected
 * socket to a new BluetoothIoThread. The constructor used fixes mode: 0 listens as a server, 1
 * connects as a client to a given device, and both use controller.uuid. socket and session are
 * shared with cancel and getConnectedDevice. Those two methods lock on this object to close or
 * query the sockets from other threads; run does not take that lock.
 */
package app.backup;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.io.IOException;

public final class BluetoothSocketThread extends Thread {

    /**
     * The value of mode decides what socket holds: a BluetoothServerSocket for 0, a
     * BluetoothSocket for 1. Each method casts socket according to mode.
     */
    public final int mode;
    public final BluetoothSync controller;
    public Closeable socket;
    public BluetoothIoThread session;

    /**
     * Without BLUETOOTH_CONNECT permission, or when listening fails, socket stays null. In that
     * case run's accept loop never executes and the thread ends at once.
     */
    public BluetoothSocketThread(BluetoothSync controller) {  // CreateServerSocket
        BluetoothServerSocket socketPointer = null;
        this.mode = 0;
        this.controller = controller;

        try {
            if (BluetoothSync.checkPermission(controller.activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                this.socket = socketPointer;
                return;
            }

            socketPointer = controller.adapter.listenUsingRfcommWithServiceRecord("BT_TEST", controller.uuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.socket = socketPointer;
    }

    /**
     * The client socket is only created here; run connects it. A missing permission or a failed
     * create leaves socket null.
     */
    public BluetoothSocketThread(BluetoothSync controller, BluetoothDevice device) {
        BluetoothSocket socketPointer = null;
        this.mode = 1;
        this.controller = controller;
        this.session = null;

        try {
            if (BluetoothSync.checkPermission(controller.activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                this.socket = socketPointer;
                return;
            }
            socketPointer = device.createRfcommSocketToServiceRecord(controller.uuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.socket = socketPointer;
    }

    @Override
    public void run() {          //  AcceptThread for the server side
        int currentMode = this.mode;
        switch (currentMode) {
            case 0:

                BluetoothServerSocket socket = (BluetoothServerSocket) this.socket;
                BluetoothSocket socket1 = null;

                // Keep listening until exception occurs or a socket is returned.
                while (socket != null) {
                    try {
                        // accept blocks until a peer connects. When cancel closes the server
                        // socket from another thread, accept throws and run returns.
                        socket1 = socket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (socket1 != null) {
                        // A connection was accepted. Perform work associated with
                        // the connection in a separate thread.
                        try {
                            // The server socket is closed after the first accepted connection, so
                            // each server thread serves one peer. Any earlier session is closed
                            // before the new one replaces it.
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        BluetoothIoThread oldSession = this.session;
                        if (oldSession != null)
                            oldSession.closeStreams();

                        this.session = new BluetoothIoThread(this.controller, socket1);
                        session.start();

                        break;
                    }
                }
                break;

            case 1:
                BluetoothSocket tmp = (BluetoothSocket) this.socket;
                // cancelDiscovery requires BLUETOOTH_SCAN on recent Android versions. Without it,
                // run returns and the socket is never connected. Discovery is stopped first
                // because an ongoing scan slows down connect.
                if (BluetoothSync.checkPermission(controller.activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                controller.adapter.cancelDiscovery();
                try {
                    // Connect to the remote device through the socket. This call blocks
                    // until it succeeds or throws an exception.
                    tmp.connect();
                } catch (IOException connectException) {
                    // Unable to connect; close the socket and return.
                    connectException.printStackTrace();
                    try {
                        // On a failed connect the socket is closed and no session is created.
                        tmp.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }

                    return;
                }
                BluetoothIoThread oldSession = this.session;
                if (oldSession != null) {
                    oldSession.closeStreams();
                }
                this.session = null;
                this.session = new BluetoothIoThread(this.controller, tmp);
                session.start();
                break;
        }

    }

    /**
     * Closing the server socket aborts a blocked accept, and closing the client socket aborts a
     * pending connect. The session's streams are closed as well, and session is cleared under the
     * lock.
     */
    public void cancel() {  // cancel in mode 0 = "AcceptThread", in mode 1 = "ConnectThread"
        int currentMode = this.mode;
        switch (currentMode) {
            case 0:

                synchronized (this) {
                    try {
                        ((BluetoothServerSocket) this.socket).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    BluetoothIoThread oldSession = this.session;
                    if (oldSession != null) {
                        oldSession.closeStreams();
                    }

                    this.session = null;
                }

                break;
            default:
                synchronized (this) {
                    try {
                        ((BluetoothSocket) this.socket).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    BluetoothIoThread oldSession = this.session;
                    if (oldSession != null) {
                        oldSession.closeStreams();
                    }

                    this.session = null;
                }
        }

    }

    /**
     * Casts socket to BluetoothSocket. BtBroadcastReceiver calls it on activeConnectThread, which
     * is built with the device constructor. It returns the device that socket was created for,
     * whether or not connect has finished, and null when no socket was made.
     */
    public BluetoothDevice getConnectedDevice() {  // getConnectedBluetoothDevice
        synchronized (this) {
            BluetoothDevice device = null;
            if (this.socket != null) {
                device = ((BluetoothSocket) this.socket).getRemoteDevice();
            }
            return device;
        }
    }


}
