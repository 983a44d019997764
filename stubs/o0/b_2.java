// Stand-in for o0.b_2, an internal of Material Components (Chip) (not served): only the members that
// ChipAccessHelper uses; it does nothing beyond holding what it is given.
package o0;

public class b_2 {
    public static Object e;

    public b_2() {
    }
}
