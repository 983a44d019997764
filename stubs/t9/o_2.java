// Stand-in for t9.o_2, an internal of the UMP consent SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package t9;

public class o_2 {
    public int b;

    public o_2() {
    }
}
