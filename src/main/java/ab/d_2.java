package ab;

/**
 * Internal of Kotlin coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResultCheckedContinuation uses.
 */
public class d_2 {

    /**
     * Holds no fields; constructing it has no effect.
     */
    public d_2() {
    }
}
