// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package services;

public class PackageVerifier {
    /**
     * Always answers false, whatever object is passed, including null.
     */
    public static boolean isVerified(Object a0) {
        return false;
    }
}
