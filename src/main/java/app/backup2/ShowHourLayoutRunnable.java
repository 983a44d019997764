/*
 * Makes the cached hour layout at index visible. An index at or past the end of
 * DayViewBuilder.cachedLayouts is ignored.
 */
package app.backup2;

import android.view.View;

public final class ShowHourLayoutRunnable implements Runnable {
    public final int index;

    public ShowHourLayoutRunnable(final int index) {
        this.index = index;
    }

    @Override
    public void run() {
        if (DayViewBuilder.cachedLayouts.size() > index)
            DayViewBuilder.cachedLayouts.get(index).layout.setVisibility(View.VISIBLE);
    }
}
