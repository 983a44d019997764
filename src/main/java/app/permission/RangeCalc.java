/*
 * Computes RecyclerView scrollbar values from the first and last shown views, their layout-manager
 * positions and an OrientationHelper. Each method returns 0 when there are no children or no
 * items, or when either view is null. With smooth scrollbar off the results count item positions;
 * with it on they are in pixels, estimating each item's size as the decorated span divided by the
 * number of positions between the two views.
 */
package app.permission;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RangeCalc {
    /**
     * Non-smooth example: views at positions 3 and 7 give |3-7|+1 = 5. Smooth example: decorated
     * start -50 and end 900 give 950 pixels, reduced to a total space of 800.
     */
    public static int computeItemCount(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1;
        }
        int extent = helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView);
        // The pixel span from start to end is capped by helper.getTotalSpace().
        return Math.min(helper.getTotalSpace(), extent);
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            int min = Math.min(layoutManager.getPosition(startView), layoutManager.getPosition(endView));
            int max = Math.max(layoutManager.getPosition(startView), layoutManager.getPosition(endView));
            // Normally the lower position, e.g. 10 for views at 10 and 14; in reverse layout the
            // items after the higher one, e.g. 50 items with max 14 give 50-14-1 = 35, never below
            // 0.
            int itemsBefore = reverseLayout ? Math.max(0, (state.getItemCount() - max) - 1) : Math.max(0, min);
            // Smooth example: a 500-pixel span over 5 positions is 100 per item, so 10 items give
            // 1000, plus padding start 0 minus decorated start -30, rounded to 1030.
            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            }
            // Scales the items before by average pixels per visible item, then adds how far the
            // start view sits past helper.getStartAfterPadding().
            return Math.round(itemsBefore
                    * ((float) Math.abs(helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView)) / (Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1))
                    + (helper.getStartAfterPadding() - helper.getDecoratedStart(startView)));
        }
        return 0;
    }

    /**
     * Non-smooth returns the total item count; smooth multiplies average pixels per shown item by
     * the total count and truncates, e.g. 500 pixels over 5 positions with 50 items gives 5000.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        return (int) ((float) (helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView)) / (Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1) * state.getItemCount());
    }
}
