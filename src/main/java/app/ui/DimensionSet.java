/*
 * Immutable set of six integers fixed in the constructor.
 */
package app.ui;

public final class DimensionSet {
    public final int endValue;
    public final int leftMargin;
    public final int bottomMargin;
    public final int startValue;
    public final int rightMargin;
    public final int topMargin;

    /**
     * Arguments shift by one slot: left is ignored, right becomes leftMargin, bottom becomes
     * rightMargin and endVal becomes bottomMargin.
     */
    public DimensionSet(int left, int right, int top, int bottom, int endVal, int start, int end) {
        leftMargin = right;
        topMargin = top;
        rightMargin = bottom;
        bottomMargin = endVal;
        startValue = start;
        endValue = end;
    }
}
