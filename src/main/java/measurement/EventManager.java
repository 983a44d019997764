// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class EventManager {
    /**
     * Ignores its owner; initializeComponent() does nothing.
     */
    public EventManager(measurement.service.AppController owner) {
    }

    public void initializeComponent() {
    }
}
