package platform;

/**
 * Internal of Kotlin (PlatformRandom), whose code is merged into this tree but lacks this class:
 * only the members that RandomSource uses.
 */
public class BuildInfo {
    /**
     * It is boxed and static, so it is null until set, and unboxing it before then throws.
     */
    public static Integer sdkInt;

    public BuildInfo() {
    }
}
