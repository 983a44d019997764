// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

/**
 * Has no members; values of this type carry no data.
 */
public class AppMeasurement {
}
