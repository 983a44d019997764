package measurement.service;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that BackgroundTask2 uses.
 */
public class e1_2 {
    public measurement.service.t2_2 q;

    public e1_2() {
    }
}
