package app.vehicles;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class VehicleRowHolder extends RecyclerView.ViewHolder {

	public VehicleRowHolder(final View v) {
		super(v);
	}

	/**
	 * This is set by VehicleListAdapter.onCreateViewHolder right after construction and is null until then.
	 */
	public LinearLayout rowView;

}
