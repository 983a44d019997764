// Stand-in for v4.a_2, an internal of Firebase Cloud Messaging (Play services cloud messaging) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v4;

import android.content.Intent;

public class a_2 {
    public Intent q;

    public a_2() {
    }
}
