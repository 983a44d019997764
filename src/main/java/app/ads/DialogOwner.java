package app.ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that ShareClickListener uses.
 */
public class DialogOwner {
    /**
     * Null until a caller assigns it.
     */
    public android.content.Context context;

    public DialogOwner() {
    }
}
