// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (BasicMeasure.Measure)
package v;

public class b_2 {
    public int a, b, c, d;
    public int e, f, g;
    public boolean h, i;
    public int j;
}
