// Stand-in for d4.g_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// SettingsChangeReceiver uses; it does nothing beyond holding what it is given.
package d4;

public class g_2 {
    public static Object b;
    public static boolean c;
    public static boolean d;

    public g_2() {
    }
}
