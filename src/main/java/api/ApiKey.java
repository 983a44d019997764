// Stand-in for Google Play services GoogleApiManager: only the members that app.tasks3.DispatchTask calls.
package api;

/**
 * Has no members, so two instances are equal only when they are the same object.
 */
public class ApiKey {
}
