// Stand-in for z3.n_2, an internal of the UMP consent SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package z3;

import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.f_2;
import com.google.android.gms.internal.consent_sdk.z5_2;

public class n_2 {

    public n_2(z5_2 a, c7_2 b, c7_2 c, f_2 d, z5_2 e, c7_2 f) {
    }
}
