/*
 * Mutable holder for four integer edges; DialogClickListener fills it with a start and end time.
 */
package app.ui;

public final class Bounds {
    public int bottom, right, top, left;
}
