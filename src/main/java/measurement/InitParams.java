// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class InitParams {
    /**
     * Plain holder: sdkVersion starts at 0 and params at null until set.
     */
    public long sdkVersion;
    public com.google.android.gms.internal.measurement.o0_2 params;
}
