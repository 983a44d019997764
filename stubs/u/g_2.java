// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (VirtualLayout / helper widget)
package u;

public class g_2 extends d_2 {
}
