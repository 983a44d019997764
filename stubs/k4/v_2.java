// Stand-in for k4.v_2, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package k4;

public class v_2 {
    public long c;

    public v_2() {
    }
}
