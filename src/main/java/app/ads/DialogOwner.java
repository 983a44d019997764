package app.ads;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that ShareClickListener uses.
 */
public class DialogOwner {
    public android.content.Context context;

    public DialogOwner() {
    }
}
