package a5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class k_2_c {

    public k_2_c() {
    }

    public <T> T a(Object p0) {
        return null;
    }
}
