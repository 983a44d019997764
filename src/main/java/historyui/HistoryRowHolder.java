package historyui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one history log row. */
public final class HistoryRowHolder extends RecyclerView.ViewHolder {
    /**
     * The row's root view; binding and selection code find its children through it.
     */
    public final View rowView;

    public HistoryRowHolder(View rowView) {
        super(rowView);
        this.rowView = rowView;
    }
}
