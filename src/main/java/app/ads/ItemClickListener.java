package app.ads;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that CutoutLayoutListener uses.
 */
public class ItemClickListener {

    public ItemClickListener() {
    }

    /**
     * Always returns null, also after setDisplayCutout.
     */
    public Object getDisplayCutout() {
        return null;
    }

    public void setDisplayCutout(String p0) {
    }
}
