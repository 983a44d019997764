// Stand-in for d3.m_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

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
