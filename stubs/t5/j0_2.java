// Stand-in for t5.j0_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// SettingsChangeReceiver uses; it does nothing beyond holding what it is given.
package t5;

public class j0_2 {

    public j0_2() {
    }

    public static void a(Object p0) {
    }
}
