// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

/**
 * Plain holder; both fields are null until assigned.
 */
public class ConditionalProperty {
    public UserProperty userProperty;
    public String appId;
}
