package t5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that SettingsChangeReceiver uses.
 */
public class j0_2 {

    public j0_2() {
    }

    public static void a(Object p0) {
    }
}
