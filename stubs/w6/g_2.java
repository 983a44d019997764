// Stand-in for w6.g_2, an internal of the Play Billing Library (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package w6;

public class g_2 {

    public g_2() {
    }
}
