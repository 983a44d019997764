// Stand-in for y5.q_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y5;

import android.os.Bundle;

public class q_2 {
    public final Bundle q;

    public q_2(Bundle q) {
        this.q = q;
    }

    public Bundle g() {
        return new Bundle(q);
    }
}
