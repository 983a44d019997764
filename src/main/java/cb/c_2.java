package cb;

/**
 * Internal of Kotlin coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResultCheckedSuspend uses.
 */
public class c_2 {

    public c_2() {
    }

    public c_2(Object p0, Object p1) {
    }

    public Object n(Object p0) {
        // Returns null whatever the argument.
        return null;
    }
}
