package wakelock;

import android.os.PowerManager;

/** Reference-counted wake lock (merged GMS code); only what SwitchRunnable uses. */
public class WakeLockHolder {
    public final Object lock = new Object();
    public String tag;
    public int refCount;
    public PowerManager.WakeLock wakeLock;

    public boolean isHeld() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

    public void releaseHolders() {
    }

    public void release() {
        synchronized (lock) {
            // The checks short-circuit in order. The count never drops below zero, and the system
            // lock is released only on the last release and only while it is still held.
            if (refCount > 0 && --refCount == 0 && wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        }
    }
}
