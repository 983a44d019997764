// Stand-in for kotlinx.coroutines (merged into the app): only the members that app.tasks3.DispatchTask calls.
package coroutines;

/**
 * Has no fields or methods of its own.
 */
public class Dispatcher {
}
