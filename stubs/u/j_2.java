// Stand-in for androidx.constraintlayout (core solver) internals under their obfuscated names, used by the measurer merged into app.backup2.DatePickerHelper.measure: only the members used there.
// (Optimizer)
package u;

public final class j_2 {
    /** Whether the flag bit is set in the optimization level. */
    public static boolean c(int level, int flag) {
        return (level & flag) == flag;
    }

    private j_2() {
    }
}
