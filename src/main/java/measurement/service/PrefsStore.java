// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class PrefsStore {
    public boolean initialized;
    public android.content.SharedPreferences preferences;
    public AppController owner;
    public boolean hasBeenOpened;
    public com.google.android.gms.internal.ads.fq healthMonitor;
    public androidx.fragment.app.d0_2 remoteConfigRollouts;
    public androidx.fragment.app.d0_2 appInstanceId;
    public measurement.FirstOpenStore firstOpenTime;
    public androidx.fragment.app.d0_2 consentDiagnostics;
    public java.util.concurrent.atomic.AtomicBoolean initializationComplete;
    public java.util.concurrent.atomic.AtomicReference<android.os.Bundle> defaultEventParameters;

    public measurement.ConsentSettings getConsentSettings() {
        // Always the DEFAULT settings, whatever has been stored.
        return measurement.ConsentSettings.DEFAULT;
    }

    public void checkOnWorkerThread() {
    }

    public android.content.SharedPreferences getPreferences() {
        // Returns the field as it was set, so null until preferences is assigned.
        return preferences;
    }

    public boolean canApplyConsentSource(int a0) {
        // Always false, so no consent source is ever accepted.
        return false;
    }

    public void setDeferredAnalyticsCollection(boolean a0) {
    }
}
