package measurement.service;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.e2_2;

import java.util.HashMap;

/**
 * measurement.service.m0_2: stands in for the parameter converter of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class m0_2 {

    public m0_2() {
    }

    /**
     * Copies every key and value of params into a new map, and keepLists is not read. An empty
     * bundle gives an empty map.
     */
    public static HashMap X(Bundle params, boolean keepLists) {
        HashMap map = new HashMap();
        for (String key : params.keySet()) {
            map.put(key, params.get(key));
        }
        return map;
    }

    public static y5.r_2 O(b_2 event) {
        // The event gets an empty parameter bundle, origin "app" and timestamp 0.
        return new y5.r_2(event.a, new y5.q_2(new Bundle()), "app", 0L);
    }

    public void Y(e2_2 param, Object value) {
    }
}
