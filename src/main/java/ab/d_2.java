package ab;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResultCheckedContinuation uses.
 */
public class d_2 {

    public d_2() {
    }
}
