package app.ads;

/**
 * Internal of Google Mobile Ads, missing from this tree: only the members that ReceiverDispatcher uses.
 */
public class ReceiverRegistry {
    public Object receivers;

    public ReceiverRegistry() {
    }
}
