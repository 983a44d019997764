// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (ConstraintWidgetContainer)
package u;

public class e extends d_2 {
}
