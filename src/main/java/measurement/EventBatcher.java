// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class EventBatcher {
    /**
     * Ignores its owner; initialize() does nothing.
     */
    public EventBatcher(measurement.service.AppController owner) {
    }

    public void initialize() {
    }
}
