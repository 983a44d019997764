/*
 * Binds entries of the static vehicles list into inflated vehicle_row layouts for a RecyclerView.
 * Each bind loads the full record through BackupUtils.loadVehicle using the item's createdAt. It
 * then fills in the item's title, the brand/type text, an icon chosen by status and a display name
 * from updatedAt. Last, it attaches a mode-0 RowTouchListener, which reads the same list by
 * position. activity and database are used on every bind and selectionMode steers what a tap does,
 * so all three must be set before rows are bound.
 */
package app.vehicles;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

import java.util.ArrayList;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Static and shared with RowTouchListener. A null list counts as empty in getItemCount, but
	 * binding expects a non-null list of VehicleItem objects.
	 */
	public static ArrayList       vehicles = null;
	public        DbHelper        database;
	public        ActVehiclesList activity;
	/**
	 * Any value other than 0 or 1 makes a short tap do nothing in RowTouchListener.
	 */
	public        int             selectionMode; /* 0=view the vehicle data on selection,
											1=select the vehicle for next activity launcher(on selection)*/


	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		LinearLayout rowView = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.vehicle_row, viewGroup, false);

		VehicleRowHolder parsedRowView = new VehicleRowHolder(rowView);
		// The holder's rowView stays null until set here, and both binding and RowTouchListener
		// read it.
		parsedRowView.rowView = rowView;

		return parsedRowView;

	}


	@Override
	public final int getItemCount() {
		return vehicles == null ? 0 : vehicles.size();
	}


	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// All three views are shown again first, because a recycled row may still have owner_tv
		// hidden from an earlier bind.
		View rowView = ((VehicleRowHolder) holder).rowView;

		((TextView) rowView.findViewById(R.id.regist_number_tv)).setVisibility(View.VISIBLE);
		((TextView) rowView.findViewById(R.id.make_and_model_tv)).setVisibility(View.VISIBLE);
		((TextView) rowView.findViewById(R.id.owner_tv)).setVisibility(View.VISIBLE);

		ContentValues rowData = BackupUtils.loadVehicle(((VehicleItem) vehicles.get(position)).createdAt, activity, database);
		// On this early return the row is cleared of the text, icon and touch listener it was last
		// bound with.
		if ((rowData == null) || (rowData.size() == 0)) { // invalid vehicle record
			((TextView) rowView.findViewById(R.id.regist_number_tv)).setText("");
			((TextView) rowView.findViewById(R.id.make_and_model_tv)).setText("");
			((TextView) rowView.findViewById(R.id.owner_tv)).setText("");
			((ImageView) rowView.findViewById(R.id.row_ico)).setImageDrawable(null);
			rowView.setOnTouchListener(null);
			return;
		}

		// Status 0 gives the car icon and 1 the motorbike icon. For any other status no icon is
		// set, so a recycled row keeps the image from its last bind.
		int icoID = -1;
		if (((VehicleItem) vehicles.get(position)).status == 0) {
			icoID = R.attr.ic_car_bw;
		} else if (((VehicleItem) vehicles.get(position)).status == 1) {
			icoID = R.attr.ic_motorbike_bw;
		}
		if (icoID != -1) {
			((ImageView) rowView.findViewById(R.id.row_ico)).setImageResource(AppUtils.getThemeAttrResId(activity, icoID));
		}
		((TextView) rowView.findViewById(R.id.regist_number_tv)).setText(((VehicleItem) vehicles.get(position)).title);
		((TextView) rowView.findViewById(R.id.make_and_model_tv))
				.setText(rowData.getAsString(activity.getString(R.string.tc_veh_brand_type)));

		String lastCheckDateStr;
		// An updatedAt of -1 gives an empty string, which hides owner_tv; an empty display name
		// hides it as well.
		if (((VehicleItem) vehicles.get(position)).updatedAt != -1L) {
			lastCheckDateStr = AppUtils.getUserDisplayName(2, ((VehicleItem) vehicles.get(position)).updatedAt, activity, database);
		} else {
			lastCheckDateStr = "";
		}

		if (lastCheckDateStr.isEmpty()) {
			((TextView) rowView.findViewById(R.id.owner_tv)).setVisibility(View.GONE);
		} else {
			((TextView) rowView.findViewById(R.id.owner_tv)).setText(lastCheckDateStr);
			((TextView) rowView.findViewById(R.id.owner_tv)).setVisibility(View.VISIBLE);
		}


		// The background, text colours and a fresh RowTouchListener are applied on each bind, so
		// the listener always captures this position.
		rowView.setBackgroundColor(0x112233);

		((TextView) rowView.findViewById(R.id.regist_number_tv))
				.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r5));
		((TextView) rowView.findViewById(R.id.make_and_model_tv))
				.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r2));
		((TextView) rowView.findViewById(R.id.owner_tv))
				.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));

		// assign listeners
		rowView.setOnTouchListener(new RowTouchListener(this, (VehicleRowHolder) holder, position, 0));
	}
}
