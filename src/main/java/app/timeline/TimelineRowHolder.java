package app.timeline;

import android.view.View;
import android.widget.LinearLayout;

import app.recycler.RowViewHolder;

/**
 * Holder for an inflated timeline row. onCreateViewHolder sets row right after construction.
 */
public final class TimelineRowHolder extends RowViewHolder {
    public LinearLayout row;

    public TimelineRowHolder(View view) {
        super(view);
    }
}
