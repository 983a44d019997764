// Stand-in for d4.j_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// SettingsChangeReceiver uses; it does nothing beyond holding what it is given.
package d4;

public class j_2 {

    public j_2() {
    }

    public static void h(String p0) {
    }
}
