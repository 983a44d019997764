package com.google.android.gms.internal.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * State of one file moving over the Bluetooth sync link. The sender keeps its FileInputStream in A;
 * the receiver keeps the FileOutputStream it writes to. C is the file, q the bytes done so far and
 * z the expected size.
 */
public final class py {
    public Object A;
    public Object C;
    public long q;
    public long z;

    /**
     * Opens path for writing, replacing any old content, and expects size bytes.
     */
    public final void c(String path, long size) {
        // Each call resets the counters, so one py can be reused for the next file.
        this.z = size;
        this.q = 0;
        this.C = new File(path);
        try {
            // false truncates: an existing file at path is overwritten, not appended to.
            this.A = new FileOutputStream((File) this.C, false);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed open, A is null, so every later a() call returns 1.
            this.A = null;
            this.C = null;
        }
    }

    /**
     * Writes the data of one received chunk message (bytes 9 to nRead of buf) and returns 5 once
     * the expected size has arrived, closing the file; otherwise returns 6.
     */
    public final int a(int nRead, byte[] buf) {
        FileOutputStream out = (FileOutputStream) this.A;
        if (out == null) {
            return 1;
        }
        // The first 9 bytes of each message carry no file data. Example: nRead 1033 writes 1024
        // bytes, and nRead 9 or less writes nothing.
        int len = nRead - 9;
        try {
            if (len > 0) {
                out.write(buf, 9, len);
                this.q += len;
            }
            // With z of 0 the first message completes the file.
            if (this.q >= this.z) {
                out.flush();
                out.close();
                // Clearing A makes any chunk after completion return 1.
                this.A = null;
                return 5;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        return 6;
    }
}
