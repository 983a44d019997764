/*
 * Supplies customer-name suggestions to a filterable list. allItems keeps every name given at
 * construction, and displayItems holds the names currently shown. A new SuggestionFilter is
 * created for each getFilter call and gets this adapter, so it can reach both lists. The row count
 * comes from visibleCount, not from displayItems, and it is refreshed only in
 * notifyDataSetChanged.
 */
package app.backup2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;

public final class CustomerSuggestionAdapter extends ArrayAdapter<String>
        implements Filterable {
    final ValueMap filterSource;
    final ArrayList<String> displayItems;
    final ArrayList<String> allItems;
    /**
     * Starts at 0, so a new adapter reports no rows until notifyDataSetChanged copies the size of
     * displayItems.
     */
    private int visibleCount = 0;

    public CustomerSuggestionAdapter(Activity activity, String[] values, ValueMap filterSource) {
        // The array is also handed to ArrayAdapter, but getCount, getItem and getView read only
        // the adapter's own lists.
        super(activity, R.layout.cu_sugestion_list_item, values);
        this.filterSource = filterSource;
        displayItems = new ArrayList<>();
        allItems = new ArrayList<>();
        for (int ix=0; ix<values.length; ix++) {
            displayItems.add(values[ix]);
            allItems.add(values[ix]);
        }
    }

    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public Filter getFilter() {
        return new SuggestionFilter(this);
    }

    @Override
    public String getItem(int position) {
        // A position past the end of displayItems returns an empty name instead of throwing,
        // because visibleCount can be ahead of the list.
        if (!displayItems.isEmpty() && position < displayItems.size()) {
            return displayItems.get(position);
        }
        return "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String name;
        if (!displayItems.isEmpty() && position < displayItems.size()) {
            name = displayItems.get(position);
        } else {
            name = "";
        }

        View customerView = convertView;
        // A recycled row view is reused, and a new one is inflated only when none is given.
        if (customerView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            customerView = inflater.inflate(R.layout.cu_sugestion_list_item, parent, false);
        }

        TextView txtname = (TextView) customerView
                .findViewById(R.id.cu_name_tv);
        if (txtname != null) {
            txtname.setText(name);
        }
        return customerView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is updated before super is called, so the list sees the new size when it
        // redraws.
        visibleCount = displayItems.size();
        super.notifyDataSetChanged();
    }
}
