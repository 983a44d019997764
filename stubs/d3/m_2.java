package d3;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class m_2 {

    public m_2() {
    }

    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T d(int p0) {
        return null;
    }
}
