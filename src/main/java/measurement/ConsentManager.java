// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class ConsentManager extends component.ComponentBase {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public ConsentStatus referrerStatus;
    /**
     * Starts out holding null; no method here stores an id in it.
     */
    public java.util.concurrent.atomic.AtomicReference<String> appInstanceIdRef = new java.util.concurrent.atomic.AtomicReference<>();

    public void setConsentSettings(Object a0, int a1, long a2) {
    }

    public void applyConsent(Object a0) {
    }

    public void onMeasurementEnabled() {
    }

    /**
     * Ignores both its owner and the flag.
     */
    public static void setMeasurementEnabled(Object owner, boolean enabled) {
    }
}
