// Stand-in for n4.a_2, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package n4;

public class a_2 {

    public a_2() {
    }
}
