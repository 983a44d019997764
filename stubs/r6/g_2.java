// Stand-in for r6.g_2, an internal of Material Components (Chip) (not served): only the members that
// ChipFontCallback uses; it does nothing beyond holding what it is given.
package r6;

public class g_2 {

    public g_2() {
    }

    public void a() {
    }
}
