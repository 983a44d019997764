package util.random;

/**
 * Internal of androidx / Kotlin internals, missing from this tree: only the members that RandomSource uses.
 */
public class RandomProvider {

    public RandomProvider() {
    }

    public java.util.Random getRandom() {
        return null;
    }
}
