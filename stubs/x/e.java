// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (ConstraintLayout.LayoutParams)
package x;

import android.view.ViewGroup;

public class e extends ViewGroup.MarginLayoutParams {
    public boolean b0;

    public e(int width, int height) {
        super(width, height);
    }
}
