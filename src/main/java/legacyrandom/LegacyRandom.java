package legacyrandom;

/**
 * Internal of androidx / Kotlin internals, missing from this tree: only the members that RandomSource uses.
 */
public class LegacyRandom extends util.random.RandomProvider {

    public LegacyRandom() {
    }
}
