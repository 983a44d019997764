// Stand-in for androidx.fragment.app.q_2, an internal of Gson (not served): only the members that
// JsonParseException uses; it does nothing beyond holding what it is given.
package androidx.fragment.app;

public class q_2 {

    public q_2() {
    }

    public q_2(String p0, Object p1) {
    }

    public q_2(Object p0) {
    }
}
