/*
 * ViewHolder for one timeline row; the row field is filled by TimelineAdapter.onCreateViewHolder
 * right after construction, not by this constructor.
 */
package app.timeline;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class TimelineRowHolder extends RecyclerView.ViewHolder {
    public LinearLayout row;

    public TimelineRowHolder(View view) {
        super(view);
    }
}
