// Stand-in for t8.q_2, an internal of the Play Billing Library (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package t8;

public class q_2 {

    public q_2() {
    }
}
