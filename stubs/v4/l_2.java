// Stand-in for v4.l_2, an internal of Firebase Cloud Messaging (Play services cloud messaging) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v4;

import android.os.Bundle;

public class l_2 {

    public l_2(int requestId, int what, Bundle data, int kind) {
    }
}
