package cb;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResultCheckedSuspend uses.
 */
public class c_2 {

    public c_2() {
    }

    public c_2(Object p0, Object p1) {
    }

    public Object n(Object p0) {
        return null;
    }
}
