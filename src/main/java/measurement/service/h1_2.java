package measurement.service;

/**
 * measurement.service.h1_2: stands in for the event and parameter name formatter of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class h1_2 {
    /**
     * Both arrays are empty, so f called with them always returns null.
     */
    public static final String[] a = new String[0];
    public static final String[] c = new String[0];

    public h1_2() {
    }

    /**
     * Returns the entry of to at the index where name sits in from, or null if it is absent. For
     * example, from {"a","b"} with to {"x","y"} turns "b" into "y". The loop stops at the shorter
     * array, and a null entry in from throws NullPointerException.
     */
    public static String f(String name, String[] from, String[] to) {
        for (int k = 0; k < from.length && k < to.length; k++) {
            if (from[k].equals(name)) {
                return to[k];
            }
        }
        return null;
    }

    public String d(String name) {
        return name;
    }

    public String e(String name) {
        return name;
    }
}
