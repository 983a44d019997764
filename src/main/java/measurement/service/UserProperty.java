// Stand-in for Google Analytics for Firebase (app measurement): a user property as the measurement
// service takes it; only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class UserProperty {
    public Object value;

    /**
     * Returns the field as it is, so null when no value was set.
     */
    public Object getValue() {
        return value;
    }
}
