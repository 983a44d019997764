/*
 * Loads search results off the UI thread and drives the screen's state through posted
 * SearchStateRunnable steps: step 0 before the run, step 1 once the new rows are stored, and step
 * 2 when finished. The query uses the screen's selected id and date range, with this task's mode
 * as the query type.
 */
package app.filter;

import android.os.AsyncTask;
import android.os.Handler;

import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;

import java.util.ArrayList;

import app.permission.ReservationViewHelper;

public final class SearchLoadTask extends AsyncTask<Void, Integer, Integer> {
    public final SearchResourceRsv_v2 searchResource;
    public final Handler handler;
    public final int mode;
    /** Rows of the finished query; the posted UI step builds the adapter from them. */
    public ArrayList<ResultRow> queryResults;

    public SearchLoadTask(SearchResourceRsv_v2 searchResource, Handler handler, int mode) {
        this.searchResource = searchResource;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // With no handler the task runs no query and posts nothing.
        if (handler == null) return 0;
        try {
            // The query follows a 200 ms pause; an interrupted sleep is ignored and the query
            // still runs.
            Thread.sleep(200);
        } catch (Exception ig) {
        }
        System.currentTimeMillis();
        SearchResourceRsv_v2 sr = searchResource;
        queryResults = ReservationViewHelper.queryReservationsByType(
                this.mode,
                sr.selectedId,
                sr.fromDate.getTimeInMillis(),
                sr.toDate.getTimeInMillis(),
                sr.self,
                "",
                sr.dbHelper
        );
        // The adapter, which replaces the shown rows, is built and attached by the posted runnable
        // on the UI thread.
        handler.post(new SearchStateRunnable(this, 1));
        return 0;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (handler == null) return;
        // Posted after the step 1 post from the background thread, so the same handler runs it
        // after the adapter is attached.
        handler.post(new SearchStateRunnable(this, 2));
    }

    @Override
    public void onPreExecute() {
        if (handler == null) return;
        handler.post(new SearchStateRunnable(this, 0));
    }
}
