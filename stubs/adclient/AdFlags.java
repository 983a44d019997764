// Stand-in for Google Mobile Ads SDK internals (not served), used by the ad-overlay code merged into app.reservations.util.ReservationHelper: only the members called there.
package adclient;

public final class AdFlags {
    public static final AdFlags INSTANCE = new AdFlags();

    public final Values values = new Values();

    /** No flag is switched on in the stand-in. */
    public static final class Values {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
