// Stand-in for d3.k_2, an internal of the Play Billing Library (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package d3;

import androidx.emoji2.text.q_2;

public class k_2 {

    public k_2() {
    }

    public void x(q_2 params, t8.q_2 listener) {
    }

    public void y(u4.i params, w6.g_2 listener) {
    }
}
