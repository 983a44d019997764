package app.coroutine.sync;

/**
 * Holds the shared noOwner token, an e9.e built from a name and a number.
 */
public abstract class SemaphoreConstants {
    public static final e9.e noOwner = new e9.e("NO_OWNER", 5);
}
