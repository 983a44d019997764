package z0;

/**
 * Internal of kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResumeAction uses.
 */
public class b_2 {
    public java.util.Map a;

    public b_2() {
    }

    /**
     * Returns null, not field a; b and c do nothing.
     */
    public java.util.Map a() {
        return null;
    }

    public void b() {
    }

    public void c(Object p0, Object p1) {
    }
}
