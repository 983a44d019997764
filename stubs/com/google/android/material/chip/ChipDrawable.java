// Stand-in for com.google.android.material.chip.ChipDrawable, an internal of Material Components (Chip) (not served): only the members that
// ChipAccessHelper uses; it does nothing beyond holding what it is given.
package com.google.android.material.chip;

public class ChipDrawable {
    public boolean g1;
    public Object i0;
    public static int[] j1;
    public boolean o0;
    public Object p0;

    public ChipDrawable() {
    }

    public boolean R(int[] p0) {
        return false;
    }

    public void getOutline(Object p0) {
    }
}
