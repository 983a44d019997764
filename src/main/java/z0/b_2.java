package z0;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public class b_2 {
    public java.util.Map a;

    public b_2() {
    }

    public java.util.Map a() {
        return null;
    }

    public void b() {
    }

    public void c(Object p0, Object p1) {
    }
}
