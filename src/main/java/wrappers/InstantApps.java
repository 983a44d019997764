// Stand-in for Google Play services wrappers: only the members that app.tasks3.DispatchTask calls.
package wrappers;

public class InstantApps {
    /**
     * Reports false for every argument, null included.
     */
    public static boolean isInstantApp(Object a0) {
        return false;
    }
}
