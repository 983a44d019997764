// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class ConsentStatus {
    public measurement.service.AppController owner;

    /**
     * Both checks always return false, so the status never reads as available or ready.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean isReady() {
        return false;
    }
}
