package app.permission;

/**
 * Internal of Firebase encoders (firebase-encoders / firebase-components), missing from this tree: only the members that PageMetricsEncoder uses.
 */
public class ChainStep {

    public ChainStep() {
    }

    public ChainStep(int p0) {
    }
}
