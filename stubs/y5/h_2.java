// Stand-in for y5.h_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y5;

public enum h_2 {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
