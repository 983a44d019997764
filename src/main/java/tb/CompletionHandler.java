package tb;

/**
 * Internal of androidx concurrent-futures (ktx), whose code is merged into this tree but lacks this class:
 * only the members that FutureBridge uses.
 */
public class CompletionHandler {

    public CompletionHandler() {
    }

    /**
     * Neither argument is kept, so both constructors yield the same empty object.
     */
    public CompletionHandler(int p0, Object p1) {
    }
}
