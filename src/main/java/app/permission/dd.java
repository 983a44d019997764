package app.permission;

/**
 * Internal of Material Components (Chip), whose code is merged into this tree but lacks this class:
 * only the members that ChipFontCallback uses.
 */
public class dd {

    public dd() {
    }

    /**
     * Both methods ignore their arguments and do nothing.
     */
    public void a(int p0) {
    }

    public void b(android.graphics.Typeface p0, boolean p1) {
    }
}
