// Stand-in for d3.a_2_u, an internal of the Play Billing Library (not served): only the members that
// BackgroundTask2 uses; it does nothing beyond holding what it is given.
package d3;

public class a_2_u {

    public a_2_u() {
    }
}
