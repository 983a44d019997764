// Stand-in for r6.h_2_f, an internal of Material Components (Chip) (not served): only the members that
// ChipFontCallback uses; it does nothing beyond holding what it is given.
package r6;

public class h_2_f {

    public h_2_f() {
    }

    public Object get() {
        return null;
    }
}
