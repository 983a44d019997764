// Stand-in for c6.j_2, the shrunk Play services TaskExecutors (not served): a runs on the main thread.
package c6;

public class j_2 {
    public static final b3.b_2 a = new b3.b_2();
}
