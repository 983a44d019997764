// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class SessionTracker {
    /**
     * Set at construction; reset() does nothing.
     */
    public Timer timer = new Timer();

    public static class Timer {
        public void reset() {
        }
    }
}
