package measurement.service;

/**
 * measurement.service.v1_2: stands in for the network client of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class v1_2 {
    /**
     * Null until assigned, since the constructor sets nothing.
     */
    public Object a;

    public v1_2() {
    }
}
