package app.ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that ReceiverDispatcher uses.
 */
public class ReceiverRegistry {
    /**
     * Null until a caller assigns it.
     */
    public Object receivers;

    public ReceiverRegistry() {
    }
}
