// Stand-in for Google Play services wrappers: only the members that app.tasks3.DispatchTask calls.
package wrappers;

public class PackageWrappers {
    /**
     * Builds a new wrapper per call and does not use the context.
     */
    public static PackageWrappers of(android.content.Context context) {
        return new PackageWrappers();
    }

    public boolean isCallerInstantApp() {
        return false;
    }
}
