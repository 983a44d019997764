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
            // The returned list holds the matches; display items are refilled from it when the
            // results are published.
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
                }
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
        }
        return filterResults;
    }

	/* Callback invoked to publish the filtering results in the user interface */

    @Override
    public final void publishResults(final CharSequence constraint, final FilterResults results) {

        if (results != null && results.values != null) {
            final ArrayList<String> adapterItemsRef = source.displayItems;
            adapterItemsRef.clear();
            adapterItemsRef.addAll((ArrayList<String>) results.values);
            // When nothing matches, the adapter is told so the emptied list is shown.
            if (adapterItemsRef.size() == 0) {
                source.notifyDataSetChanged();
            }
        }

        // Zero results invalidate the adapter instead of refreshing it.
        if (results != null && results.count > 0) {
            source.notifyDataSetChanged();
        } else {
            source.notifyDataSetInvalidated();
        }
    }
}
