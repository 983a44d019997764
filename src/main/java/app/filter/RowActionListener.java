/*
 * Click handler the adapter binds to a result row, with a mode chosen at bind time: mode 0 toggles
 * the row's details, mode 1 opens the appointment editor, and any other mode opens the day view
 * for the appointment's start. It reads the row from the adapter's static rows list by the
 * position captured when the row was bound.
 */
package app.filter;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;

import java.util.Calendar;

public final class RowActionListener implements View.OnClickListener {
    public final int mode;
    public final SearchResultAdapter adapter;
    public final int position;

    public RowActionListener(SearchResultAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Flips expansion, then marks this position so that the full rebind animates only
                // this row's details.
                SearchResultAdapter.rows.get(position).expanded = !SearchResultAdapter.rows.get(position).expanded;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
            case 1 -> {
                Intent it = new Intent(
                        adapter.activity, AddAppointmentActivity.class
                );
                it.putExtra("appointment_db_id", SearchResultAdapter.rows.get(position).appointmentId);
                adapter.activity.startActivityForResult(it, 8940);
            }
            // Month is passed as Calendar.MONTH, which counts from 0, and day as day of month.
            default -> {
                Calendar calStart = Calendar.getInstance();
                calStart.setTimeInMillis(SearchResultAdapter.rows.get(position).startTime);
                Intent it = new Intent(
                        adapter.activity, CsAppMl21Activity.class
                );
                it.putExtra("y", calStart.get(Calendar.YEAR));
                it.putExtra("m", calStart.get(Calendar.MONTH));
                it.putExtra("d", calStart.get(Calendar.DATE));
                adapter.activity.startActivity(it);
            }

        }
    }
}
