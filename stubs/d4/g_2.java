package d4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that SettingsChangeReceiver uses.
 */
public class g_2 {
    public static Object b;
    public static boolean c;
    public static boolean d;

    public g_2() {
    }
}
