package app.view;

/**
 * androidx.core ViewCompat's accessibility action id table, merged into the app; DelayedTask 1
 * reads it (a leftover of the inlined ViewCompat.postOnAnimationDelayed).
 */
public final class WindowInsetsConfig {
    /**
     * Empty, so any loop over it runs zero times and any index throws.
     */
    public static final int[] actionIds = new int[0];

    private WindowInsetsConfig() {
    }
}
