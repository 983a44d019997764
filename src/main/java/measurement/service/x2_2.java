package measurement.service;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.j0_2;

/**
 * measurement.service.x2_2: stands in for the utilities of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class x2_2 {

    public x2_2() {
    }

    /**
     * Returns value unchanged, and name is not read.
     */
    public Object x(Object value, String name) {
        return value;
    }

    public void J(Bundle params, String name, Object value) {
    }

    public void Q(String value, j0_2 receiver) {
    }

    /**
     * Builds the event from the given values, and checkOrigin is not read here.
     */
    public y5.r_2 z0(String name, Bundle params, String origin, long timestamp, boolean checkOrigin) {
        return new y5.r_2(name, new y5.q_2(params), origin, timestamp);
    }
}
