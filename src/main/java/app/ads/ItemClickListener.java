package app.ads;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that CutoutLayoutListener uses.
 */
public class ItemClickListener {

    public ItemClickListener() {
    }

    public Object getDisplayCutout() {
        return null;
    }

    public void setDisplayCutout(String p0) {
    }
}
