package measurement.service;

/**
 * measurement.service.g2_2: stands in for the measurement service connection of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class g2_2 {
    public Object a;
    /**
     * Both fields start null, and the constructor sets neither.
     */
    public b0_2 d;

    public g2_2() {
    }

    public void D() {
    }
}
