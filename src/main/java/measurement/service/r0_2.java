package measurement.service;

import y5.h_2;

/**
 * measurement.service.r0_2: stands in for the stored preferences of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class r0_2 {
    public final StringPref f = new StringPref();

    public r0_2() {
    }

    /**
     * Each call returns a new Consent, whose f answers false for every type.
     */
    public Consent y() {
        return new Consent();
    }

    /** One stored string. */
    public static class StringPref {
        public String value;

        /**
         * Overwrites the stored value, and null is accepted.
         */
        public void h(String value) {
            this.value = value;
        }
    }

    /** The stored consent. */
    public static class Consent {

        public boolean f(h_2 type) {
            return false;
        }
    }
}
