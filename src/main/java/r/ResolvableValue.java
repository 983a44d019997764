package r;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class ResolvableValue {

    /**
     * Holds no state.
     */
    public ResolvableValue() {
    }
}
