// Stand-in for k4.t_2, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package k4;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class t_2 {
    public final Map<Boolean, Object> a = new HashMap<>();
    public final Map<Boolean, Object> b = new HashMap<>();
    public Context c;

    public t_2() {
    }

    public void e(v_2 cached, Pair pair, boolean fromCache) {
    }
}
