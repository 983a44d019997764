package cache;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public class CacheWriter {
    public static z0.e VALID_COUNT_KEY;

    public CacheWriter() {
    }

    public String formatTime(long p0) {
        return null;
    }
}
