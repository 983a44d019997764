package ab;

/**
 * Internal of Kotlin coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResultCheckedSuspend uses.
 */
public class h_2 {

    /**
     * Holds no fields; constructing it has no effect.
     */
    public h_2() {
    }
}
