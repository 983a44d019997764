package app.filter;

import android.os.AsyncTask;
import android.os.Handler;

import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;

import java.util.ArrayList;

import app.permission.ReservationViewHelper;

public final class SearchAsyncTask extends AsyncTask<Void, Integer, Integer> {

  public final int mode;

  public final SearchRsv_v2 owner;
  public final String query;
  public final long filterId;
  public final android.os.Handler resultHandler;
  /** Rows of the finished query; the posted UI step builds the adapter from them. */
  public ArrayList recs;

  /**
   * A saved filter id gives query mode 2 with an empty query text.
   */
  public SearchAsyncTask(final SearchRsv_v2 paramSRClazz, final Handler h, final long fid) {
    super();
    this.owner = paramSRClazz;
    query = "";
    this.filterId = fid;
    this.resultHandler = h;
    // search by saved filter id
    this.mode = 2;
  }

  /**
   * Typed text gives query mode 4 with filter id -1.
   */
  public SearchAsyncTask(final SearchRsv_v2 paramSRClazz, final Handler h, final String q) {
    super();
    this.owner = paramSRClazz;
    filterId = -1;
    query = q;
    this.resultHandler = h;
    // search by entered text
    this.mode = 4;
  }

  @Override
  public void onPreExecute() {
  }

  @Override
  public Integer doInBackground(Void[] p1) {

    // Without a handler nothing can be shown, so the search is not run.
    if (resultHandler == null) return 0;
    // disable the search controls and hide the keyboard
    resultHandler.post(new SearchUiUpdater(this, 0));

    try {
      // A short pause gives the posted UI lock time to apply before the query starts; an
      // interruption only ends the pause early.
      Thread.sleep(200L);
    } catch (Exception e) {
    }

    long lStartD = System.currentTimeMillis();
    recs = ReservationViewHelper
            .queryReservationsByType(this.mode, this.filterId, this.owner.dateFrom.getTimeInMillis(), this.owner.dateTo
                    .getTimeInMillis(), this.owner.self, this.query, this.owner.dbHelper);

    // show the results: the posted step builds the adapter, which replaces the shown rows, and
    // attaches it on the UI thread
    resultHandler.post(new SearchUiUpdater(this, 1));
    return 0;
  }

  @Override
  public void onPostExecute(final Integer result) {
    // Controls are re-enabled only through the handler; with none they were never disabled.
    if (resultHandler == null) return;

    // enable the search controls again
    resultHandler.post(new SearchUiUpdater(this, 2));
    return;

  }

}
