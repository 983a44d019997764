package app.wellavia;

import android.view.View;
import android.widget.LinearLayout;

import recycler.RowViewHolder;

/**
 * ViewHolder for RecyclerView rows.
 */
public final class RowHolder extends RowViewHolder {
	/**
	 * Set once in onCreateViewHolder, right after construction.
	 */
	public LinearLayout rowView;
	public RowHolder (View itemView) {
		  super(itemView);
	   }
}
