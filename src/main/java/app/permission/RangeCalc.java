package app.permission;

import android.view.View;

import v1.ItemLayoutManager;
import v1.RecyclerState;

/**
 * Scrollbar figures for a list laid out between a first and last visible child view.
 */
public abstract class RangeCalc {
    public static int computeItemCount(RecyclerState state, androidx.emoji2.text.f_2 helper, View startView, View endView, ItemLayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        // With no children, no items or a missing edge view there is nothing to measure, so every
        // figure is zero.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling the count is visible positions inclusive: positions 3 and 7
            // give 5.
            return Math.abs(ItemLayoutManager.getPosition(startView) - ItemLayoutManager.getPosition(endView)) + 1;
        }
        int extent = helper.d(endView) - helper.g(startView);
        // The pixel span from start to end is capped by helper.n().
        return Math.min(helper.n(), extent);
    }

    public static int computeScrollOffset(RecyclerState state, androidx.emoji2.text.f_2 helper, View startView, View endView, ItemLayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            int min = Math.min(ItemLayoutManager.getPosition(startView), ItemLayoutManager.getPosition(endView));
            int max = Math.max(ItemLayoutManager.getPosition(startView), ItemLayoutManager.getPosition(endView));
            // In reverse layout the items before the view are counted from the end: 20 items with
            // max 15 gives 4.
            int itemsBefore = reverseLayout ? Math.max(0, (state.getItemCount() - max) - 1) : Math.max(0, min);
            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            }
            // Scales the items before by average pixels per visible item, then adds how far the
            // start view sits past helper.m().
            return Math.round(itemsBefore
                    * ((float) Math.abs(helper.d(endView) - helper.g(startView)) / (Math.abs(ItemLayoutManager.getPosition(startView) - ItemLayoutManager.getPosition(endView)) + 1))
                    + (helper.m() - helper.g(startView)));
        }
        return 0;
    }

    public static int computeScrollExtent(RecyclerState state, androidx.emoji2.text.f_2 helper, View startView, View endView, ItemLayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // Average item size times item count: 300 pixels over 5 items with 20 items gives 1200.
        return (int) ((float) (helper.d(endView) - helper.g(startView)) / (Math.abs(ItemLayoutManager.getPosition(startView) - ItemLayoutManager.getPosition(endView)) + 1) * state.getItemCount());
    }
}
