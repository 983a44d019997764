// Stand-in for androidx.fragment.app.h0_2, an internal of androidx.activity (result API) (not served): only the members that
// ActivityResultLifecycleObserver uses; it does nothing beyond holding what it is given.
package androidx.fragment.app;

public class h0_2 {

    public h0_2() {
    }

    public Object a(Object p0, int p1) {
        return null;
    }
}
