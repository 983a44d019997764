/*
 * Holds one list row, keeping its root LinearLayout in rowView, which WellaViaAdapter sets right
 * after construction.
 */
package app.wellavia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for RecyclerView rows.
 */
public final class RowHolder extends RecyclerView.ViewHolder {
	public LinearLayout rowView;
	public RowHolder (View itemView) {
		  super(itemView);
	   }
}
