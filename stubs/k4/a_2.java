// Stand-in for k4.a_2, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package k4;

public class a_2 {
    public android.content.Context a;
    public android.webkit.WebView b;

    public a_2() {
    }

    public <T> T getViewSignals() {
        return null;
    }
}
