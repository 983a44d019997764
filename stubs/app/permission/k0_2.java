// Stand-in for app.permission.k0_2, Play services tasks (Tasks.forResult) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package app.permission;

import c6.r_2;

public class k0_2 {

    private k0_2() {
    }

    public static <T> r_2<T> e(T result) {
        return new r_2<>(result, null);
    }
}
