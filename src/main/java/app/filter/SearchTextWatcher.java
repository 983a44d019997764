/*
 * Reacts to edits in a search or filter field, and the mode picks which activity owns the field
 * and how it is cast. Most modes act after the text changes. They start a search when the text
 * exactly matches a known name, reload or rebuild rows, or store a filter before reloading. Mode 3
 * instead reacts in onTextChanged, loading customers on every change, so its afterTextChanged
 * branch does nothing.
 */
package app.filter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import app.backup2.AppUtils;
import app.backup2.ReservationLoadTask;

import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.SearchReservationActivity;
import gmin.app.reservations.ts.free.SearchTextAct;
import gmin.app.reservations.ts.free.SelPersonsAct;
import gmin.app.reservations.ts.free.history.ActHistoryLog;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

import java.util.Map;

public final class SearchTextWatcher implements TextWatcher {

  public final int mode;

  public final Activity owner;

  public SearchTextWatcher(final Activity paramActivity, final int paramMode) {
    this.mode = paramMode;
    this.owner = paramActivity;
  }

  @Override
  public void afterTextChanged(Editable e) {
    switch (mode) {
      case 0:
        // The owner must really be the class cast in each mode, or the cast throws.
        SearchRsv_v2 lClazzHereS = (SearchRsv_v2) owner;
        String filter = lClazzHereS.searchEdit.getText().toString().trim();
        // Only an exact match with a trimmed saved filter name starts a search; partial text does
        // nothing.
        for (Map.Entry<Long, String> item : lClazzHereS.filterNames.entrySet()) {
          if (filter.equals(item.getValue().trim())) {
            AppUtils.hideKeyboard(lClazzHereS.self, lClazzHereS.searchEdit);
            // Any running task is cancelled before it is replaced, so only the newest search posts
            // rows.
            if (lClazzHereS.searchTask != null && !lClazzHereS.searchTask.isCancelled()) {
              lClazzHereS.searchTask.cancel(true);
            }
            lClazzHereS.searchTask = null;
            lClazzHereS.searchTask = new SearchAsyncTask(lClazzHereS, lClazzHereS.handler, item
                    .getKey());
            lClazzHereS.searchTask.execute();
            // The loop stops at the first matching name, so one search runs even if two filters
            // share a name.
            break;
          }
        }
        break;
      case 1:
        ActTimeLine lClazzHereC = ((ActTimeLine) owner);
        lClazzHereC.reloadEntries();
        break;
      case 2:
        ActVehiclesList lClazzHereV = ((ActVehiclesList) owner);
        if (e.toString() != null) {
          // Text shorter than two characters clears the filter. For example, "a" sets "", and "ab"
          // sets "ab".
          if (e.toString().length() >= 2) {
            lClazzHereV.searchFilter = e.toString();
          } else lClazzHereV.searchFilter = "";
          lClazzHereV.loadRows();
        }
        break;
      case 3:
        break;
      case 4:
        SearchReservationActivity lClazzHereRes = ((SearchReservationActivity) owner);
        String name = lClazzHereRes.customerEdit.getText().toString().trim();
        // This works like mode 0 but matches customer names and starts a reservation load for the
        // matched key with 1.
        for (Map.Entry<Long, String> item : lClazzHereRes.userNames.entrySet()) {
          if (name.equals(item.getValue().trim())) {
            AppUtils.hideKeyboard(lClazzHereRes.self, lClazzHereRes.customerEdit);
            if (lClazzHereRes.searchTask != null && !lClazzHereRes.searchTask.isCancelled()) {
              lClazzHereRes.searchTask.cancel(true);
            }
            lClazzHereRes.searchTask = null;
            lClazzHereRes.searchTask = new ReservationLoadTask(lClazzHereRes, lClazzHereRes.handler, item
                    .getKey(), 1);
            lClazzHereRes.searchTask.execute();
            break;
          }
        }
        break;
      case 5:
        SearchTextAct lClazzST = ((SearchTextAct) owner);
        lClazzST.highlightMatches();
        break;
      case 6:
        SelPersonsAct lClazzP = (SelPersonsAct) owner;
        lClazzP.buildRows();
        break;
      default:
        ActHistoryLog lClazzH = (ActHistoryLog) owner;
        if (e.toString() != null) {
          // The same two-character rule as mode 2 applies to the history search text.
          if (e.toString().length() >= 2) {
            lClazzH.searchText = e.toString();
          } else lClazzH.searchText = "";
          lClazzH.reloadRows();
          return;
        }

    }
  }

  @Override
  public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
  }

  @Override
  public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
    // Only mode 3 acts here, passing the current text as a string on each keystroke.
    switch (mode) {
      case 3:
        CustomersActivity lClazz = ((CustomersActivity) owner);
        lClazz.loadCustomers("" + p1);
        break;
    }
  }
}
