// Stand-in for androidx.concurrent futures (merged into the app): only the members that app.tasks3.DispatchTask calls.
package futures;

public abstract class ResultFuture implements java.util.concurrent.Future<Object> {
}
