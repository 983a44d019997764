/*
 * Keeps the adapter's checkedIds list in step with a row checkbox, adding the row's appointment id
 * when ticked and removing it when cleared.
 */
package app.filter;

import android.widget.CompoundButton;

import java.util.ArrayList;

public final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchResultAdapter adapter;
    public final int position;

    public RowCheckListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<Long> selItemIds = adapter.checkedIds;
        if (isChecked) {
            selItemIds.add(SearchResultAdapter.rows.get(position).appointmentId);
        } else {
            // The long id is boxed, so this removes the first equal Long rather than treating the
            // value as an index.
            selItemIds.remove(SearchResultAdapter.rows.get(position).appointmentId);
        }
    }
}
