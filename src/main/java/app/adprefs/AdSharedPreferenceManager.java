package app.adprefs;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.mw;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;

/** The ads code's cache of its "admob" preferences (merged into the app); only what BackgroundTask sets. */
public class AdSharedPreferenceManager {
    /**
     * A thread waiting for loaded must wait on this object while holding it, or notifyLoaded
     * cannot wake it.
     */
    public final Object lock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean loaded;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes = "";
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes = "";
    public int versionCode = -1;
    public mw appSettings = new mw("", 0L);
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount = -1;
    public long firstAdRequestTimeMs;
    /**
     * Immutable empty set: assign a new set instead of adding, since add throws
     * UnsupportedOperationException.
     */
    public Set<String> neverPoolSlots = Collections.emptySet();
    public String displayCutout = "";
    public int appMeasurementNpa = -1;
    public int sdAppMeasureNpa = -1;
    public long sdAppMeasureNpaTimestamp;
    public String inspectorInfo = "";
    public boolean linkedDevice;
    public String linkedAdUnit = "";
    /**
     * Starts as "{}", which parses as a JSON object.
     */
    public String inspectorUiStorage = "{}";
    public String tcString;
    public int hasConsentForCookies = -1;
    public boolean installReferrerReported;
    public int totalInflightAdLimit = -1;
    public int defaultQueueCapacity = -1;
    public JSONObject nativeAdvancedSettings = new JSONObject();

    /** Marks the values loaded and wakes threads waiting under lock. */
    public void notifyLoaded() {
        // notifyAll needs the lock held, and setting loaded in the same block means a waiter that
        // rechecks it cannot miss the change.
        synchronized (lock) {
            loaded = true;
            lock.notifyAll();
        }
    }
}
