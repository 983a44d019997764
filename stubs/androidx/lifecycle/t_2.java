// Stand-in for androidx.lifecycle.t_2, an internal of androidx.activity (result API) (not served): only the members that
// PendingLauncher uses; it does nothing beyond holding what it is given.
package androidx.lifecycle;

public class t_2 {

    public t_2() {
    }
}
