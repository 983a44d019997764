package measurement.service;

/**
 * measurement.service.z2_2: stands in for the app info of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class z2_2 {
    /**
     * Both strings start null.
     */
    public String q;
    public String z;

    public z2_2() {
    }
}
