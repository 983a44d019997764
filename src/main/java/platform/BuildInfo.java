package platform;

/**
 * Internal of androidx / Kotlin internals, missing from this tree: only the members that RandomSource uses.
 */
public class BuildInfo {
    public static Integer sdkInt;

    public BuildInfo() {
    }
}
