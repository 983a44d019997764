package d4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that SettingsChangeReceiver uses.
 */
public class j_2 {

    public j_2() {
    }

    public static void h(String p0) {
    }
}
