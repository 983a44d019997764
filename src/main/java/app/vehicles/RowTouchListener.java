/*
 * Drives tap and long-press handling for RecyclerView rows in two adapters, chosen by mode. Each
 * bind creates one listener that holds the adapter, the holder and the row position. That position
 * indexes the adapter's static list, VehicleListAdapter.vehicles or HistoryRowAdapter.rows.
 * ACTION_DOWN highlights the row and stamps pressTime. ACTION_UP compares the elapsed time with
 * 700 ms to tell a tap from a long press. Vehicle rows react only to taps, by returning the
 * vehicle or opening it. History rows toggle selection on a long press, then bring the header
 * button and footer bar in line with the selection.
 */
package app.vehicles;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActHistoryLog;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

import historyui.HistoryRow;
import historyui.HistoryRowAdapter;
import historyui.HistoryRowHolder;
import app.backup2.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles touches on vehicle list rows (mode 0) and history log rows (other modes).
 */
public final class RowTouchListener implements View.OnTouchListener {
	/**
	 * Mode 0 expects a VehicleRowHolder and a VehicleListAdapter. Any other mode expects a
	 * HistoryRowHolder and a HistoryRowAdapter. The casts below throw if the pair doesn't match the
	 * mode.
	 */
	public final int  mode;
	public final RecyclerView.Adapter  adapter;
	public final RecyclerView.ViewHolder holder;
	/**
	 * Row index captured at bind time and used directly as an index into the adapter's static list
	 * on every touch.
	 */
	public final int  position;
	/**
	 * Set on ACTION_DOWN and read on the matching ACTION_UP, so it only has meaning within one
	 * gesture.
	 */
	public       long pressTime;

	public RowTouchListener(final RecyclerView.Adapter adapter, final RecyclerView.ViewHolder holder,
							final int position, final int mode) {
		this.mode     = mode;
		this.adapter  = adapter;
		this.holder   = holder;
		this.position = position;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Every branch returns true, which consumes the gesture so the view keeps receiving the
		// events after ACTION_DOWN, including the ACTION_UP that decides a click.
		switch (mode) {
			case 0: {
				View               rowView  = ((VehicleRowHolder) holder).rowView;
				VehicleListAdapter adapter1 = (VehicleListAdapter) adapter;
				ActVehiclesList    activity = adapter1.activity;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pressTime = System.currentTimeMillis();
					rowView.setBackgroundColor(0x55A9A9A9);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					rowView.setBackgroundColor(0xC0C0C0);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// only a short tap counts as a click
					if ((System.currentTimeMillis() - pressTime) < 700L) {
						// With a selectionMode other than 0 or 1, a short tap does nothing beyond
						// the highlight. Example: pressed at 1000 ms and released at 1500 ms gives
						// 500 < 700, a click; released at 1800 ms gives 800, so it is ignored.
						if (adapter1.selectionMode == 1) {
							// gather data and return
							Intent data = new Intent();
							// The caller receives the vehicle's createdAt under "id".
							data.putExtra("id", ((VehicleItem) VehicleListAdapter.vehicles.get(position)).createdAt);
							activity.setResult(Activity.RESULT_OK, data);
							activity.finish();
						} else if (adapter1.selectionMode == 0) {
							// show single vehicle activity
							Intent intent = new Intent(activity, ActVehicle.class);
							intent.putExtra("id", ((VehicleItem) VehicleListAdapter.vehicles.get(position)).createdAt);
							intent.putExtra("oid", ((VehicleItem) VehicleListAdapter.vehicles.get(position)).updatedAt);
							// ActVehicle gets createdAt as "id" and updatedAt as "oid", and is
							// started with request code 8001 so its result returns to
							// ActVehiclesList.
							activity.startActivityForResult(intent, 8001);
						}
					}
				}
				return true;
			}
			default: {
				HistoryRowHolder rowHolder = (HistoryRowHolder) holder;
				View             rowView   = rowHolder.rowView;
				HistoryRowAdapter   adapter1  = (HistoryRowAdapter) adapter;
				ActHistoryLog    activity1 = adapter1.activity;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pressTime = System.currentTimeMillis();
					rowView.setBackgroundColor(0x55A9A9A9);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Selection is shown by the background, so on cancel a selected row keeps its
					// highlight.
					HistoryRow itemData = HistoryRowAdapter.rows.get(position);

					if (!itemData.selected) {
						rowView.setBackgroundColor(0xC0C0C0);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if ((System.currentTimeMillis() - pressTime) < 700L) {
						// A short tap always leaves selection mode, even while other rows are
						// still selected.
						adapter1.selectMode = false;
						HistoryRow currItem = HistoryRowAdapter.rows.get(position);
						if (!currItem.selected) { // reset background color; bg color selection is indicated by currItem.selected
							rowView.setBackgroundColor(0xC0C0C0);
							AppUtils.hideKeyboard(activity1, activity1.findViewById(R.id.search_etv));
							activity1.showFooterBar(HistoryRowAdapter.rows.get(position).id);
							// Returning here skips updateSelection and the header update below. A
							// short tap on an already selected row instead falls through to them
							// with selectMode false, and ends by showing the footer bar.
							return true;
						}
					} else {
						// a long press toggles the row's selection
						adapter1.selectMode = true;
						if (HistoryRowAdapter.rows.get(position).selected) {
							HistoryRowAdapter.rows.get(position).selected = false;
							rowView.setBackgroundColor(0xC0C0C0);
						} else {
							// Only the deselect branch resets the background here.
							HistoryRowAdapter.rows.get(position).selected = true;
						}
					}

					adapter1.updateSelection(rowHolder, position);

					if (adapter1.selectMode) {
						boolean anySelected = false;
						// The loop stops at the first selected row, since one is enough to make
						// the header button a clickable trash button. The icon is white for a
						// theme index below 4 and black otherwise.
						for (Object item : HistoryRowAdapter.rows) {
							if (((HistoryRow) item).selected) {
								activity1.findViewById(R.id.top_right_btn).setBackgroundResource(AppUtils.getThemeAttrResId(activity1, R.attr
										.actHeaderSearchButtonBg));
								activity1.findViewById(R.id.top_right_btn).setClickable(true);
								ImageView chooserBtn = activity1.findViewById(R.id.top_right_btn);
								if (AppUtils.getThemeIndex(activity1) < 4) {
									chooserBtn.setImageResource(R.drawable.ic_trash_white);
								} else {
									chooserBtn.setImageResource(R.drawable.ic_trash_black);
								}
								anySelected = true;
								break;
							}
						}

						if (!anySelected) {
							// nothing selected: restore the history length chooser
							activity1.findViewById(R.id.top_right_btn).setBackgroundResource(AppUtils.getThemeAttrResId(activity1, R.attr
									.todoRowBackground));
							activity1.findViewById(R.id.top_right_btn).setClickable(false);

							// The saved history length defaults to 3 when nothing is stored, and
							// each value from 1 to 5 picks its own list-length icon. For example,
							// a missing preference gives 3 and ic_listlen_7d_drawable.
							int currHistoryRange = activity1.getSharedPreferences(activity1.getPackageName(), 0).getInt(activity1.getString(R
									.string.appShPref_viewHistoryLogLen), 3); // current history len
							int iconID_h = -1;
							switch (currHistoryRange) {
								case 5:
									iconID_h = R.attr.ic_listlen_all_drawable;
									break;
								case 4:
									iconID_h = R.attr.ic_listlen_30d_drawable;
									break;
								case 3:
									iconID_h = R.attr.ic_listlen_7d_drawable;
									break;
								case 2:
									iconID_h = R.attr.ic_listlen_2d_drawable;
									break;
								case 1:
									iconID_h = R.attr.ic_listlen_0d_drawable;
									break;
							}
							ImageView chooserBtn = activity1.findViewById(R.id.top_right_btn);
							chooserBtn.setImageResource(AppUtils.getThemeAttrResId(activity1, iconID_h));
						}
					}


					// Selection mode hides the footer info bar; otherwise the footer is shown for
					// the tapped row's id.
					if (adapter1.selectMode) {
						activity1.findViewById(R.id.fotter_infobar_rl).setVisibility(View.GONE);
					} else {
						activity1.showFooterBar(HistoryRowAdapter.rows.get(position).id);
					}
				}
				return true;
			}
		}
	}
}
