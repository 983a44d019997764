// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package common;

public class Preconditions {
    public static void checkNotEmpty(String a0, String a1) {
    }

    public static void checkNotNull(Object a0) {
    }

    public static void checkNotEmpty(String a0) {
    }

    public static void checkNotNull(String a0) {
    }
}
