/*
 * Runs the receiving side of a Bluetooth sync session over one connected socket. A loop reads
 * messages whose first byte is a command and whose next eight bytes hold a big-endian long. Each
 * command changes fields on the shared controller, its syncWorker and syncState, or posts UI work
 * to their handlers. A file transfer is a handshake: command 5 sets the target file (a temporary
 * sync file or a photo) and gets a reply whose first byte is 7, or 8 when a photo is skipped. Each
 * following command 6 chunk is passed to controller.fileState and is also answered with 7.
 * closeStreams can be called from another thread; it closes the socket, so the blocked read throws
 * and the loop ends by finishing the activity.
 */
package app.backup;

import app.tasks.SwitchRunnable;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Base64;

import androidx.emoji2.text.h_2;

import com.google.android.gms.internal.ads.py;

import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import app.permission.MessageEncoder;

public final class BluetoothIoThread extends Thread {
    public final BluetoothSync controller;
    public final BluetoothSocket socket;

    /**
     * Either stream is null when the matching socket getter threw in the constructor.
     */
    public final InputStream inputStream;
    public final OutputStream outputStream;

    public BluetoothIoThread(BluetoothSync controller, BluetoothSocket socket) {
        this.controller = controller;
        this.socket = socket;
        // Member streams are final.
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        // Each stream is fetched into a local first because a final field must be assigned exactly
        // once, including on the path where the getter throws. A failure leaves that stream null
        // instead of aborting construction.
        try {
            tmpIn = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
    }

    /**
     * Canonical paths resolve "." and ".." and symlinks before the prefix test. The folder path
     * plus a separator must prefix the file path, so neither the folder itself nor a sibling such
     * as "photos2/x" counts as inside. For example, folder /f/photos and name "../db" give /f/db,
     * which is not under "/f/photos/", so the result is false. An IOException from either lookup
     * also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            return file.getCanonicalPath().startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Synchronized so that calls from different threads do not interleave. The socket is closed
     * first, which aborts a read blocked in run. A flush failure is ignored silently; the other
     * close failures are only printed.
     */
    public synchronized void closeStreams() {
        try {
            this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            this.inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            this.outputStream.flush();
        } catch (IOException ignored) {
        }

        try {
            this.outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void run() {

        // Each read() result is handled as one whole message. The 9-byte header and any payload of
        // a message must therefore arrive together in a single read of at most 1024 bytes.
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int bytes;      // bytes returned from read()

        byte[] fileSizeBytes = new byte[8];
        // Keep listening to the InputStream until an exception occurs

        while (true) {
            try {
                // Read from the InputStream.
                bytes = inputStream.read(buffer);
                // ByteBuffer reads big-endian by default. Header bytes 1..8 of 00 00 00 00 00 00
                // 04 00 give fileSize 1024. The long is parsed for every command, but only
                // commands 10 and 5 use it.
                byte CMD = buffer[0];
                for (int i=0, j=1; i < 8; i++, j++) {
                    fileSizeBytes[i] = buffer[j];
                }
                long fileSize = ByteBuffer.wrap(fileSizeBytes).getLong();
                // This is a background thread, so the dialog is shown by posting DialogShower to
                // syncState's handler, after dialogMode selects which dialog it shows.
                if (CMD == 2) {
                    this.socket.getRemoteDevice().getAddress();
                    controller.syncState.dialogMode = 1;
                    controller.syncState.handler.post(new DialogShower(controller.syncState, 0));
                } else if (CMD == 3) {

                    // request is written under the worker's monitor, the same lock used below to
                    // read state and to set ready.
                    synchronized (controller.syncWorker)  {
                        controller.syncWorker.request = 1;
                    }
                    controller.syncWorker.setState((byte) 2);
                    controller.syncState.dialogMode = 2;
                    controller.syncState.handler.post(new DialogShower(controller.syncState, 0));
                } else if (CMD == 10) {                       // handle photos regardless of local worker status
                    controller.syncWorker.progress = (int) fileSize;
                    controller.syncWorker.step = 0;
                    controller.syncWorker.setState((byte) 5);
                } else if (CMD == 5) {

                    // A new fileState object is created for every command 5. When filesPath is
                    // null or at most one character long, no target is handed to it, yet the reply
                    // with first byte 7 is still sent.
                    controller.fileState = new py();
                    if (controller.filesPath != null && controller.filesPath.length() > 1) {
                        byte currentWorkerState;
                        synchronized (controller.syncWorker)  {
                            currentWorkerState = controller.syncWorker.state;
                        }
                        // A command 5 arriving in state 2 targets tmpFile.snc and moves the worker
                        // to state 3. Command 6 later moves state 3 to state 4 when the file
                        // completes.
                        if (currentWorkerState == 2) {
                            controller.fileState.c(controller.filesPath + "/tmpFile.snc", fileSize);
                            controller.syncWorker.setState((byte) 3);
                        } else if (currentWorkerState == 5) {
                            // photo: the Base64 file name follows the 9 byte header
                            byte[] nameBytes = new byte[bytes - 9];
                            for (int i = 9; i < bytes; i++) {
                                nameBytes[i - 9] = buffer[i];
                            }
                            String photoName = new String(Base64.decode(nameBytes, Base64.NO_WRAP));
                            File photoDir = new File(controller.filesPath + "/" + controller.activity.getString(R.string.photo_dir));
                            File photoFile = new File(controller.filesPath + "/" + controller.activity.getString(R.string.photo_dir) + "/" + photoName);
                            // A photo name that resolves outside the photo folder, or a file
                            // already there with exactly fileSize bytes, gets reply 8 instead of
                            // 7. continue skips the shared reply 7 below.
                            if (!isInsideFolder(photoDir, photoFile)
                                    || (photoFile.exists() && photoFile.length() == fileSize)) {
                                // photo already present with the same size
                                byte[] ByteType = new byte[9];
                                ByteType[0] = 8;
                                MessageEncoder.putLong(0L, ByteType);
                                controller.sendBytes(ByteType);
                                continue;
                            }
                            // The photo folder is created before its path is handed to
                            // fileState.c.
                            photoDir.mkdirs();
                            controller.fileState.c(controller.filesPath + "/" + controller.activity.getString(R.string.photo_dir) + "/" + photoName, fileSize);
                            controller.syncWorker.step++;
                            controller.syncState.showMessage(controller.activity.getString(R.string.text_File) + " :   " + controller.syncWorker.step + "  /  " + controller.syncWorker.progress);
                            // Any leftover file named "t" plus the photo name is removed; a failed
                            // delete is ignored.
                            File tmpFile = new File(controller.filesPath + "/" + controller.activity.getString(R.string.photo_dir) + "/t" + photoName);
                            if (tmpFile.exists()) {
                                try {
                                    tmpFile.delete();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }

                    byte[] ByteType = new byte[9];
                    ByteType[0] = 7;
                    MessageEncoder.putLong(0L, ByteType);
                    controller.sendBytes(ByteType);

                } else if (CMD == 6) {  // get the file chunks
                    // A chunk that arrives before any command 5 leaves run through return, which
                    // ends this thread.
                    if (controller.fileState == null) {
                        return; // no transfer started
                    }

                    // receiveOneChunk
                    int tmp = controller.fileState.a(bytes, buffer);
                    File currentFile = (File) controller.fileState.C;
                    // load is fileState.q times 100 divided by fileState.z, as an int. For
                    // example, 512 and 2048 give 25. With no current file both operands are -1,
                    // which gives 100.
                    int load = (int)((currentFile == null ? -1 : controller.fileState.q) * 100 / (currentFile == null ? -1 : controller.fileState.z));
                    controller.syncState.handler.post(new h_2(load, 9, controller.syncState));
                    if (tmp == 5) {   // receive Complete
                        // dbPath receives the completed file's path for photos too. Only state 3
                        // advances to 4, so photo completions in state 5 leave the state
                        // unchanged.
                        controller.syncWorker.dbPath = (currentFile == null ? null : currentFile.getAbsolutePath());
                        byte currentWorkerState;
                        synchronized (controller.syncWorker)  {
                            currentWorkerState = controller.syncWorker.state;
                        }
                        if (currentWorkerState == 3) {
                            controller.syncWorker.setState((byte) 4);
                        }
                    }

                    // acknowledge the chunk
                    byte[] ByteType = new byte[9];

                    ByteType[0] = 7;
                    MessageEncoder.putLong(0L, ByteType);
                    controller.sendBytes(ByteType);

                } else if (CMD == 7) {
                    // Command 7 marks the worker cancelled, 8 marks it ready under its lock, 9
                    // switches it to state 5, and 1 aborts it.
                    controller.syncWorker.cancelled = true;
                } else if (CMD == 8) {
                    synchronized (controller.syncWorker)  {
                        controller.syncWorker.ready = true;
                    }
                } else if (CMD == 9) {
                    controller.syncWorker.setState((byte) 5);
                } else if (CMD == 1) {
                    controller.syncWorker.abort();
                } else if (CMD == 11) {
                    // Command 11 records the sync time, shows the done text and shuts the worker
                    // down. It then schedules SwitchRunnable 1000 ms later on the controller's
                    // handler.
                    BluetoothSync.saveLastSyncTime(controller);
                    controller.syncState.showMessage(controller.activity.getString(R.string.text_done));
                    controller.syncWorker.shutdown();
                    controller.handler.postDelayed(new SwitchRunnable(18, this), 1000L);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Every IOException ends the session, including the one caused by closeStreams.
                // The activity finishes with result -1, which is Activity.RESULT_OK, and break
                // ends the thread.
                Intent intent = new Intent();
                this.controller.activity.setResult(-1, intent);
                this.controller.activity.finish();
                break;
            }
        }
    }
}   // IO-Thread
