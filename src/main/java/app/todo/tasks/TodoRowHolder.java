package app.todo.tasks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of an inflated to-do row; onCreateViewHolder sets rowView right after construction.
 */
public final class TodoRowHolder extends RecyclerView.ViewHolder {
    /**
     * Null between construction and onCreateViewHolder setting it, so it must not be read earlier.
     */
    public LinearLayout rowView;

    public TodoRowHolder(View itemView) {
        super(itemView);
    }
}
