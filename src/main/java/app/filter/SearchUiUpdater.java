package app.filter;

import android.widget.ImageButton;
import android.widget.ImageView;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;

/**
 * Runs on the handler's thread: mode 0 locks the controls, mode 1 builds and attaches the adapter
 * of the task's rows, any other mode unlocks them.
 */
public final class SearchUiUpdater implements Runnable {

  public final int mode;

  public final SearchAsyncTask SearchAsyncTask;

  public SearchUiUpdater(final SearchAsyncTask t, final int paramMode) {
    this.mode = paramMode;
    this.SearchAsyncTask = t;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        SearchRsv_v2 lClazz = SearchAsyncTask.owner;
        ((ImageView) lClazz.self.findViewById(R.id.search_btn)).setEnabled(false);
        ((ImageButton) lClazz.self.findViewById(R.id.ok_btn)).setEnabled(false);
        AppUtils.hideKeyboard(lClazz.self, lClazz.searchEdit);
        break;
      case 1:
        SearchRsv_v2 lClazzAdapt = SearchAsyncTask.owner;
        // The adapter is built from the worker's rows and set on the list here, on the handler's
        // thread.
        lClazzAdapt.resultAdapter = new SearchResultAdapter(lClazzAdapt, lClazzAdapt.dbHelper, SearchAsyncTask.recs, SearchAsyncTask.query);
        lClazzAdapt.resultList.setAdapter(lClazzAdapt.resultAdapter);
        break;
      default:
        SearchRsv_v2 lClazzOther = SearchAsyncTask.owner;
        ((ImageView) lClazzOther.self.findViewById(R.id.search_btn)).setEnabled(true);
        ((ImageButton) lClazzOther.self.findViewById(R.id.ok_btn)).setEnabled(true);
        break;
    }
  }
}
