/*
 * Immutable four-sided inset values, with per-side min and max and conversion to and from
 * android.graphics.Insets. The factory methods go through of(), which returns the shared EMPTY
 * instance for all-zero values. The public constructor can still create separate zero instances,
 * so compare with equals rather than ==.
 */
package util.graphics;

import android.graphics.Insets;

/**
 * Immutable left, top, right and bottom insets.
 */
public final class InsetsCompat {

    // Insets of 0 on all sides
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each side is taken independently, so max((1,5,0,0), (3,2,0,0)) gives (3,5,0,0).
     */
    public static InsetsCompat max(InsetsCompat a, InsetsCompat b) {
        return InsetsCompat.of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public static InsetsCompat min(InsetsCompat a, InsetsCompat b) {
        return InsetsCompat.of(Math.min(a.left, b.left), Math.min(a.top, b.top),
                Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY
                : new InsetsCompat(left, top, right, bottom);
    }

    /**
     * android.graphics.Insets exists only from API level 29, so both conversions require that
     * level.
     */
    public static InsetsCompat fromInsets(Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact class check makes objects of any other class unequal, including
        // android.graphics.Insets with the same values.
        if (o == null || getClass() != o.getClass())
            return false;

        final InsetsCompat insets = (InsetsCompat) o;

        if (this.bottom != insets.bottom) {
            return false;
        }
        if (this.left != insets.left) {
            return false;
        }
        if (this.right != insets.right) {
            return false;
        }
        if (this.top != insets.top) {
            return false;
        }

        return true;

    }

    @Override
    public final int hashCode() {
        // 31-multiplier hash over left, top, right and bottom in that order: (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        int result = this.left;
        result = 31 * result + this.top;
        result = 31 * result + this.right;
        result = 31 * result + this.bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{"
                + "left=" + this.left
                + ", top=" + this.top
                + ", right=" + this.right
                + ", bottom=" + this.bottom
                + '}';
    }
}
