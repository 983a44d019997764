/*
 * Margin layout params for RecyclerView children that also carry the child's RowViewHolder, an
 * insets rectangle, and visible and animating flags that start as true and false. Every
 * constructor forwards to a MarginLayoutParams constructor and sets none of the extra fields
 * itself.
 */
package app.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public RowViewHolder holder;
    public final Rect insets = new Rect();
    public boolean visible = true;
    public boolean animating = false;

    public RecyclerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * The cast selects the superclass constructor that takes plain LayoutParams, which copies
     * width and height only; margins, holder, insets and both flags start from their defaults.
     */
    public RecyclerLayoutParams(RecyclerLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }
}
