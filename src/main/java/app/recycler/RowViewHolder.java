package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder that RecyclerLayoutParams and the item animator (DelayedTask 1) carry.
 */
public class RowViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to ViewHolder and only gives rows a concrete holder type.
     */
    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
