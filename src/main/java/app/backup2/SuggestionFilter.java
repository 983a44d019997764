package app.backup2;

import android.widget.Filter;

import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * Filters customer suggestions by a case-insensitive substring match on the typed text.
 */
public final class SuggestionFilter extends Filter {
    public final CustomerSuggestionAdapter source;

    public SuggestionFilter(final CustomerSuggestionAdapter source) {
        super();
        this.source = source;
    }

	/* Callback used by the filtering mechanism to convert a string result
     * from a filtering operation into its final character sequence.
     */

    @Override
    public final CharSequence convertResultToString(final Object value) {
        // The lookup loop has no effect on the result; the value is always returned unchanged as a
        // String.
        final AbstractMap<Long, String> am = (AbstractMap<Long, String>) source.filterSource;
        for (final Long elem : am.keySet()) {
            if (am.get(elem).trim().equals(value.toString().trim())) {
                break; //found
            }
        }
        return (String) value;
    }

    /* Callback invoked when a filtering operation is requested.*/

    @Override
    public final FilterResults performFiltering(final CharSequence constraint) {
        final ArrayList<String> adapterItemsRef = source.displayItems;
        final FilterResults filterResults = new FilterResults();

        // A null constraint leaves the display list untouched and returns empty results.
        if (constraint != null) {
            final ArrayList<String> allItems = source.allItems;
            final ArrayList<String> values = (ArrayList<String>) allItems.clone();
            // Display items are cleared and refilled in place; the returned list is a separate
            // copy with the same matches.
            adapterItemsRef.clear();
            final ArrayList<String> filteredList = (ArrayList<String>) adapterItemsRef.clone();
            filteredList.clear();
            String pattern = constraint.toString().toLowerCase();
            // The pattern is built but never used; matching uses contains, so an empty constraint
            // matches every item.
            pattern = pattern.isEmpty() ? ".*" : ".*" + pattern.toLowerCase() + ".*";
            pattern = pattern.toLowerCase();
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredList.add(values.get(i));
                    adapterItemsRef.add(values.get(i));
                }
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
            // When nothing matches, the adapter is told at once so the emptied list is shown.
            if (adapterItemsRef != null && adapterItemsRef.size() == 0) {
                source.notifyDataSetChanged();
            }
        }
        return filterResults;
    }

	/* Callback invoked to publish the filtering results in the user interface */

    @Override
    public final void publishResults(final CharSequence constraint, final FilterResults results) {

        // Zero results invalidate the adapter instead of refreshing it.
        if (results != null && results.count > 0) {
            source.notifyDataSetChanged();
        } else {
            source.notifyDataSetInvalidated();
        }
    }
}
