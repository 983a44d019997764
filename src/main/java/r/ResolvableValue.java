package r;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that FutureBridge uses.
 */
public class ResolvableValue {

    public ResolvableValue() {
    }
}
