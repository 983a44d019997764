// Stand-in for y5.r_2, an internal of Google Analytics for Firebase (app measurement) (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package y5;

public class r_2 {
    public String A;
    public long B;
    public String q;
    public y5.q_2 z;

    public r_2() {
    }

    public r_2(String p0, y5.q_2 p1, String p2, long p3) {
    }
}
