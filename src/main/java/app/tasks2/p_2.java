package app.tasks2;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class p_2 {

    public p_2() {
    }

    public void k(Object p0) {
    }
}
