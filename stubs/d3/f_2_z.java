// Stand-in for d3.f_2_z, an internal of the Play Billing Library (not served). Only the members that a_2 uses;
// it does nothing beyond holding what it is given.
package d3;

public class f_2_z {

    public f_2_z() {
    }
}
