package app.tasks2;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that BackgroundTask2 uses.
 */
public class p_2 {

    public p_2() {
    }

    /**
     * Ignores its argument and returns without any effect.
     */
    public void k(Object p0) {
    }
}
