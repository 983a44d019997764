// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.runners;

public class CallbackRunner {
    public CallbackRunner(int kind, Object target, Object task) {
    }
}
