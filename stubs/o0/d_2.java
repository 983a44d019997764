// Stand-in for o0.d_2, an internal of Material Components (Chip) (not served): only the members that
// ChipAccessHelper uses; it does nothing beyond holding what it is given.
package o0;

public class d_2 {
    public android.view.accessibility.AccessibilityNodeInfo a;

    public d_2() {
    }

    public void b(Object p0) {
    }

    public void h(String p0) {
    }
}
