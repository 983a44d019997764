// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (ConstraintAnchor: g is its margin)
package u;

public class c_2 {
    public int g;
}
