// Stand-in for Google Mobile Ads: only the members that app.tasks3.DispatchTask calls.
package adlog;

public class AdLogger {
    /**
     * Does nothing; the message and the throwable are dropped.
     */
    public static void error(String message, Throwable e) {
    }
}
