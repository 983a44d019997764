// Stand-in for u0.b_2, an internal of Material Components (Chip) (not served): only the members that
// ChipAccessHelper uses; it does nothing beyond holding what it is given.
package u0;

public class b_2 {

    public b_2() {
    }

    public b_2(Object p0) {
    }

    public void l(java.util.ArrayList p0) {
    }

    public void o(int p0, o0.d_2 p1) {
    }

    public void p(int p0, boolean p1) {
    }
}
