package historyui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.vehicles.RowTouchListener;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActHistoryLog;

/**
 * Rows of the history log: date, title and closing comment of each entry. A tap shows the entry
 * in the footer; a long press selects rows for deletion (RowTouchListener).
 */
public final class HistoryRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The rows shown; replaced on each reload of the log. */
    public static ArrayList<HistoryRow> rows = new ArrayList<HistoryRow>();

    /**
     * Used while binding, for date formatting and for the theme colour of the selection highlight.
     */
    public ActHistoryLog activity;
    public DbHelper dbHelper;
    /** True while rows are being selected with long presses. */
    public boolean selectMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new HistoryRowHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryRowHolder rowHolder = (HistoryRowHolder) holder;
        HistoryRow row = rows.get(position);
        View v = rowHolder.rowView;

        String when = "";
        // A null, zero or negative start (-1 for a closed task) leaves the date empty, and the
        // time line is hidden just below.
        if (row.fromTs != null && row.fromTs > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(row.fromTs);
            when = BackupUtils.formatDateTime(activity, cal);
        }
        ((TextView) v.findViewById(R.id.time_tv)).setText(when);
        // GONE rather than blank, so an empty date takes no space in the row.
        v.findViewById(R.id.time_tv).setVisibility(when.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) v.findViewById(R.id.title_tv)).setText(row.title == null ? "" : row.title);
        ((TextView) v.findViewById(R.id.row2_descr_tv)).setText(row.comment == null ? "" : row.comment);
        v.findViewById(R.id.row2_descr_tv).setVisibility(row.comment == null || row.comment.isEmpty() ? View.GONE : View.VISIBLE);

        // Runs on every bind, so a recycled view never keeps another row's highlight.
        updateSelection(rowHolder, position);
        // A fresh listener on each bind ties touches to this holder and its current position.
        v.setOnTouchListener(new RowTouchListener(this, rowHolder, position, 1));
    }

    /** Shows the row's selection: a highlight while selected, no background otherwise. */
    public void updateSelection(HistoryRowHolder holder, int position) {
        // Positions outside the list leave the background as it is.
        if (position < 0 || position >= rows.size())
            return;
        if (rows.get(position).selected) {
            // Alpha becomes the theme colour's alpha ANDed with 0x55, so an opaque colour is drawn
            // at 0x55 (85 of 255, about a third).
            holder.rowView.setBackgroundColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r5) & 0x55FFFFFF);
        } else {
            // Fully transparent, which clears a highlight left on a recycled view.
            holder.rowView.setBackgroundColor(0x00000000);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rows == null ? 0 : rows.size();
    }
}
