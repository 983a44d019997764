package timeline;

import android.content.ContentValues;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;
import gmin.app.reservations.ts.free.timeline_rsv.ActTimeLineRsv;

/**
 * Rows of the reservation history timeline: the date, the title and the closing comment of each
 * history entry. A tap opens or closes a row; an opened row offers its editor.
 */
public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ActTimeLineRsv activity;
    public DbHelper dbHelper;
    public ArrayList<TimelineRow> rows;
    /** The row opened or closed last; it alone is animated. */
    public int lastPosition = -1;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View v) {
            super(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View v = holder.itemView;
        TimelineRow row = rows.get(position);
        // A fresh Calendar on every bind, so rows never share a mutable date.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(row.ts);
        ((TextView) v.findViewById(R.id.date_tv)).setText(BackupUtils.formatDateTime(activity, cal));

        // The entry is read from the database on every bind. A missing entry gives null values,
        // shown as empty texts.
        ContentValues values = AppUtils.getHistoryValues(row.id, activity, dbHelper);
        // The column keys come from string resources and must match the keys getHistoryValues
        // fills in.
        String title = values == null ? null : values.getAsString(activity.getString(R.string.tc_hist_title));
        String comment = values == null ? null : values.getAsString(activity.getString(R.string.tc_hist_closing_comment));
        ((TextView) v.findViewById(R.id.item_name_tv)).setText(title == null ? "" : title);
        ((TextView) v.findViewById(R.id.item_descr_tv)).setText(comment == null ? "" : comment);

        View details = v.findViewById(R.id.item_descr_container_ll);
        // Both branches set the visibility, so a recycled view never keeps another row's open
        // state. An empty comment keeps the area closed even when the row is selected.
        details.setVisibility(row.selected && comment != null && !comment.isEmpty() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.row_edit_ico).setVisibility(row.selected ? View.VISIBLE : View.GONE);
        // Only the row toggled last fades in, so scrolling other opened rows into view does not
        // replay the animation.
        if (position == lastPosition && row.selected && fadeInAnimation != null)
            details.startAnimation(fadeInAnimation);

        // The listeners capture the bound position, so they are rebuilt on every bind.
        v.findViewById(R.id.row_hdr_ll).setOnClickListener(new TimelineHolder(this, position, 1));
        v.findViewById(R.id.row_edit_ico).setOnClickListener(new TimelineHolder(this, position, 2));
    }

    /** Opens the row, or closes it when it is open. */
    public void toggle(int position) {
        TimelineRow row = rows.get(position);
        row.selected = !row.selected;
        // Set before notifyItemChanged, so the rebind knows which row to animate.
        lastPosition = position;
        notifyItemChanged(position);
    }

    /** Opens the history entry editor for the row; the list reloads on its result (9301). */
    public void edit(int position) {
        Intent intent = new Intent(activity, ActEditHistoryEntry.class);
        // longValue() throws if the row's id is null.
        intent.putExtra("id", rows.get(position).id.longValue());
        activity.startActivityForResult(intent, 9301);
    }

    @Override
    public int getItemCount() {
        // Null rows count as an empty list.
        return rows == null ? 0 : rows.size();
    }
}
