package compat;

/** View ids table of merged library code; only what SwitchRunnable reads. */
public final class ViewSupport {
    /**
     * Starts empty, so readers must check the length before indexing.
     */
    public static int[] ids = new int[0];
}
