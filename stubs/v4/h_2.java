// Stand-in for v4.h_2, an internal of Firebase Cloud Messaging (Play services cloud messaging) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v4;

import java.util.concurrent.Executor;

public class h_2 {
    public static final Executor z = Runnable::run;

    private h_2() {
    }
}
