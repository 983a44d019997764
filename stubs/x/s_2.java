// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (VirtualLayout view)
package x;

import u.g_2;

public interface s_2 {
    void j(g_2 widget, int widthSpec, int heightSpec);
}
