// Stand-in for f8.c_2, the UMP SDK's (Dagger) provider-binding check (not served): m() reports a
// provider bound twice.
package f8;

public class c_2 {
    private c_2() {
    }

    public static void m() {
        throw new IllegalStateException();
    }
}
