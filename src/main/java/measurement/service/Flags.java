// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class Flags {
    public static Flag healthMonitorInterval = new Flag();
    public static Flag remoteConfigRolloutCheck = new Flag();
    public static Flag DEDUPE_TIMESTAMPS = new Flag();

    public static class Flag {
        /**
         * Returns 0L for every flag, ignoring the default passed in.
         */
        public Object get(Object defaultValue) {
            return 0L;
        }
    }
}
