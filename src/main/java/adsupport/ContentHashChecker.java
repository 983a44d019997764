package adsupport;

import com.google.android.gms.internal.ads.ph;

/** State of the ads content-hash check (merged ads code); only what SwitchRunnable reads. */
public class ContentHashChecker {
    public boolean enabled;
    /**
     * Final, so every thread locking on it uses the same object.
     */
    public final Object lock = new Object();
    public ph hashThread;
    public Object localContent;
    public Object dynamicContent;

    /**
     * Presence checks only: any non-null value counts as content.
     */
    public boolean hasLocalContent() {
        return localContent != null;
    }

    public boolean hasDynamicContent() {
        return dynamicContent != null;
    }
}
