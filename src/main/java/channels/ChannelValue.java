// Stand-in for kotlinx.coroutines channels (merged into the app): only the members that app.tasks3.DispatchTask calls.
package channels;

/**
 * Has no fields or methods of its own.
 */
public class ChannelValue {
}
