// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (ConstraintWidget)
package u;

import android.view.View;

public class d_2 {
    public c_2 H, I, J, K;
    public int f0;
    public Object S;
    public View e0;
    public int q, r;
    public int F, G;
    public boolean g;
    public int t, u_3, w, x;
    public float V;
    public int Z;
    public int width, height;

    public int n() {
        return width;
    }

    public int k() {
        return height;
    }

    public boolean w() {
        return false;
    }

    public boolean x() {
        return false;
    }

    public boolean y() {
        return false;
    }
}
