package tb;

/**
 * Internal of kotlinx.coroutines (sync), whose code is merged into this tree but lacks this class:
 * only the members that DelegatingContinuation uses.
 */
public interface f_2 {

    /**
     * Implementers must provide all six methods, because none has a default body.
     */
    void a(yb.r_2 p0, int p1);

    void d(Object p0, app.functions.q_2 p1);

    void e(Object p0);

    ab.h_2 getContext();

    e9.e j(Object p0, app.functions.q_2 p1);

    void m(Object p0);
}
