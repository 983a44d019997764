/*
 * Binds the search results to a RecyclerView. Rows live in a static list, so the per-row listeners
 * and every adapter instance read the list of the most recently built adapter. A header click
 * toggles a row's expansion, which shows edit and calendar icons and loads the reservation's
 * details into the row, with a fade for the row just toggled; in selection mode a checkbox per row
 * fills checkedIds, which the search screen's handler deletes.
 */
package app.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.permission.ReservationViewHelper;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position of the row whose header was clicked last; only that row animates its details on
     * bind, and -1 means none.
     */
    public int selectedPosition = -1;
    public final Activity activity;
    /**
     * Static and replaced by each constructor call; it may be null, which getItemCount reports as
     * zero rows.
     */
    public static ArrayList<ResultRow> rows;
    public final DbHelper searchData;
    public final String target;
    /**
     * Appointment ids of ticked rows, kept across rebinds so each checkbox is restored from it.
     */
    public final ArrayList<Long> checkedIds = new ArrayList<>();
    public boolean selectionMode = false;
    /**
     * Built once per adapter; fadeIn runs 300 ms, and fadeOut runs 120 ms and gets its end
     * listener each time it is started.
     */
    public final AlphaAnimation fadeIn;
    public final AlphaAnimation fadeOut;

    public SearchResultAdapter(
            Activity activity, DbHelper searchData, ArrayList<ResultRow> rows, String target
    ) {
        this.activity = activity;
        this.searchData = searchData;
        SearchResultAdapter.rows = rows;
        this.target = target;
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new FadeAnimationListener(0));
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(120);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must have a LinearLayout root, since the inflated view is cast to one.
        LinearLayout container = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_row, parent, false);
        ResultRowHolder holder = new ResultRowHolder(container);
        holder.container = container;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ResultRowHolder holder = (ResultRowHolder) h;

        // Every visibility, text and listener is set again on each bind because holders are reused
        // for other positions; only the date is filled, while the time, resource and employee
        // texts are cleared.
        LinearLayout rrl = holder.container;

        ((TextView) rrl.findViewById(R.id.date_tv)).setVisibility(View.VISIBLE);
        ((TextView) rrl.findViewById(R.id.time_tv)).setVisibility(View.GONE);
        ((TextView) rrl.findViewById(R.id.resource_tv)).setVisibility(View.VISIBLE);
        ((TextView) rrl.findViewById(R.id.employee_tv)).setVisibility(View.VISIBLE);
        ((ImageView) rrl.findViewById(R.id.grpColor_iv)).setVisibility(View.VISIBLE);
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(rows.get(i).startTime);
        ((TextView) rrl.findViewById(R.id.date_tv)).setText(BackupUtils.formatDateTime(activity, calStart));
        ((TextView) rrl.findViewById(R.id.time_tv)).setText("");
        ((TextView) rrl.findViewById(R.id.resource_tv)).setText("");
        ((TextView) rrl.findViewById(R.id.employee_tv)).setText("");

        int mainTextColor;
        int secondaryTextColor;
        int colorResourceColorLevel;
        int colorEmployeeColorLevel;

        // Colors come from theme attributes so they follow the active theme.
        mainTextColor = AppUtils.getThemeAttrColor(this.activity, R.attr.textWhiteColor);
        secondaryTextColor = AppUtils.getThemeAttrColor(this.activity, R.attr.textGray2Color);
        colorResourceColorLevel = AppUtils.getThemeAttrColor(this.activity, R.attr.textColor_r5);
        colorEmployeeColorLevel = AppUtils.getThemeAttrColor(this.activity, R.attr.textColor_r8);


        rrl.setBackgroundColor(1122867);

        ((TextView) rrl.findViewById(R.id.date_tv)).setTextColor(mainTextColor);
        ((TextView) rrl.findViewById(R.id.time_tv)).setTextColor(secondaryTextColor);
        ((TextView) rrl.findViewById(R.id.resource_tv)).setTextColor(colorResourceColorLevel);
        ((TextView) rrl.findViewById(R.id.employee_tv)).setTextColor(colorEmployeeColorLevel);
        ((ImageView) rrl.findViewById(R.id.grpColor_iv)).setBackgroundResource(
                rows.get(i).colorRes
        );
        if (selectionMode == false) {
            rrl.findViewById(R.id.row_cb_ll).setVisibility(View.GONE);
        } else {
            // The listener is detached before the checked state is restored, so setChecked does
            // not reach an old RowCheckListener and add or remove ids; a new one for this position
            // is attached afterwards.
            rrl.findViewById(R.id.row_cb_ll).setVisibility(View.VISIBLE);
            ((CheckBox) rrl.findViewById(R.id.row_cb)).setOnCheckedChangeListener(null);
            Long selId = rows.get(i).appointmentId;
            if (checkedIds.contains(selId)) {
                ((CheckBox) rrl.findViewById(R.id.row_cb)).setChecked(true);
            } else {
                ((CheckBox) rrl.findViewById(R.id.row_cb)).setChecked(false);
            }
            ((CheckBox) rrl.findViewById(R.id.row_cb)).setOnCheckedChangeListener(new RowCheckListener(this, i));
        }
        // Header clicks use mode 0, which toggles expansion and sets selectedPosition to this row.
        rrl.findViewById(R.id.row_hdr_ll).setOnClickListener(new RowActionListener(this, i, 0));
        if (rows.get(i).expanded) {
            rrl.findViewById(R.id.row_edit_ico).setVisibility(View.VISIBLE);
            // Edit uses mode 1 and the calendar icon mode 2, which RowActionListener handles in
            // its day-view default branch.
            rrl.findViewById(R.id.row_edit_ico).setOnClickListener(new RowActionListener(this, i, 1));
            rrl.findViewById(R.id.row_calendar_ico).setVisibility(View.VISIBLE);
            rrl.findViewById(R.id.row_calendar_ico).setOnClickListener(new RowActionListener(this, i, 2));

            // Details are loaded only for expanded rows, on every bind of them.
            ReservationViewHelper.bindReservationView(
                    activity, searchData, ((LinearLayout) rrl.findViewById(R.id.item_details_container_ll)), rows.get(i).appointmentId, target
            );
            rrl.findViewById(R.id.item_details_container_ll).setVisibility(View.VISIBLE);
            // selectedPosition stays set after the click, so a later rebind of this position
            // replays the fade.
            if (selectedPosition == i) {
                LinearLayout fLl = ((LinearLayout) rrl.findViewById(R.id.item_details_container_ll));
                if (fadeIn != null) {
                    fLl.startAnimation(fadeIn);
                } else if (fadeOut != null) {
                    fadeOut.setAnimationListener(new RowFadeListener(fLl, 0));
                    fLl.startAnimation(fadeOut);
                }
            }
        } else {
            rrl.findViewById(R.id.row_edit_ico).setVisibility(View.GONE);
            rrl.findViewById(R.id.row_calendar_ico).setVisibility(View.GONE);
            // Rows other than the toggled one hide collapsed details at once; the toggled row
            // fades out, and RowFadeListener hides the container when the fade ends.
            if (selectedPosition != i) {
                rrl.findViewById(R.id.item_details_container_ll).setVisibility(View.GONE);
            } else {
                LinearLayout fLl = ((LinearLayout) rrl.findViewById(R.id.item_details_container_ll));
                if (fadeOut != null) {
                    fadeOut.setAnimationListener(new RowFadeListener(fLl, 0));
                    fLl.startAnimation(fadeOut);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }
}
