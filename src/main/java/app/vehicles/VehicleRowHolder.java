package app.vehicles;

import android.view.View;
import android.widget.LinearLayout;

import app.recycler.w0_2;

public final class VehicleRowHolder extends w0_2 {

	public VehicleRowHolder(final View v) {
		super(v);
	}

	/**
	 * This is set by VehicleListAdapter.f right after construction and is null until then.
	 */
	public LinearLayout rowView;

}
