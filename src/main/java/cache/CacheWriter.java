package cache;

/**
 * Internal of kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResumeAction uses.
 */
public class CacheWriter {
    public static z0.e VALID_COUNT_KEY;

    public CacheWriter() {
    }

    public String formatTime(long p0) {
        // Returns null for every input, so callers get no text.
        return null;
    }
}
