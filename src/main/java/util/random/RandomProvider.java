package util.random;

/**
 * Internal of Kotlin (PlatformRandom), whose code is merged into this tree but lacks this class:
 * only the members that RandomSource uses.
 */
public class RandomProvider {

    public RandomProvider() {
    }

    /**
     * Returns null on every call, so callers must check before drawing numbers.
     */
    public java.util.Random getRandom() {
        return null;
    }
}
