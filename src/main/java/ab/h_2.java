package ab;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResultCheckedSuspend uses.
 */
public class h_2 {

    public h_2() {
    }
}
