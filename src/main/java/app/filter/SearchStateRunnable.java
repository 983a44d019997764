package app.filter;

import android.widget.ImageButton;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;

/**
 * UI step posted by SearchLoadTask. Mode 0 disables search and OK, mode 1 builds and attaches the
 * adapter of the task's rows, and any other mode re-enables both buttons.
 */
public final class SearchStateRunnable implements Runnable {

    public final int mode;
    public final SearchLoadTask loadTask;

    public SearchStateRunnable(SearchLoadTask loadTask, int mode) {
        this.mode = mode;
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        switch (mode) {
            default -> {
                SearchResourceRsv_v2 sr = loadTask.searchResource;
                ((ImageView) sr.self.findViewById(R.id.search_btn)).setEnabled(true);
                ((ImageButton) sr.self.findViewById(R.id.ok_btn)).setEnabled(true);
            }
            case 0 -> {
                SearchResourceRsv_v2 sr = loadTask.searchResource;
                ((ImageView) sr.self.findViewById(R.id.search_btn)).setEnabled(false);
                ((ImageButton) sr.self.findViewById(R.id.ok_btn)).setEnabled(false);
            }
            case 1 -> {
                SearchResourceRsv_v2 sr = loadTask.searchResource;
                // Building and attaching the adapter is posted to the handler so it does not happen
                // on the background thread.
                sr.rowsAdapter = new SearchResultAdapter(sr, sr.dbHelper, loadTask.queryResults, "");
                sr.rowsRecycler.setAdapter(sr.rowsAdapter);
            }
        }
    }
}
