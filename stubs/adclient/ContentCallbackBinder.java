// Stand-in for the Mobile Ads binder that wraps a FullScreenContentCallback (adclient.ContentCallbackBinder; not served).
package adclient;

public class ContentCallbackBinder {
    public final Object callback;

    public ContentCallbackBinder(Object callback) {
        this.callback = callback;
    }
}
