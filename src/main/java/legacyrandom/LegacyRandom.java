package legacyrandom;

/**
 * Internal of Kotlin (PlatformRandom), whose code is merged into this tree but lacks this class:
 * only the members that RandomSource uses.
 */
public class LegacyRandom extends util.random.RandomProvider {

    /**
     * Adds no members; all behaviour comes from RandomProvider.
     */
    public LegacyRandom() {
    }
}
