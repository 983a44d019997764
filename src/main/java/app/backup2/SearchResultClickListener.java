/*
 * Turns a click on a search result into navigation to that result's date and time. Year, month,
 * day and the time string are fixed at construction. Each click either returns them to the caller
 * in a RESULT_OK intent and finishes, or starts CsAppMl21Activity with the same four to_ extras.
 * Mode 0 needs a SearchGroupReservationActivity and checks its instance mode; any other mode needs
 * a SearchReservationActivity and its static searchMode.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class SearchResultClickListener implements View.OnClickListener {
  public final int mode;
  public final Activity activity;
  public final int year;
  public final int month;
  public final int day;
  public final String time;

  public SearchResultClickListener(Activity activity, int year, int month, int day, String str, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.year = year;
    this.month = month;
    this.day = day;
    this.time = str;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        Intent intent = new Intent();
        SearchGroupReservationActivity groupActivity = (SearchGroupReservationActivity) this.activity;
        Activity actv = groupActivity.activity;
        int mode = groupActivity.mode;
        String time = this.time;
        int day = this.day;
        int month = this.month;
        int year = this.year;
        // The new screen opens only when the mode is 1 and the launch intent has a cid extra. In
        // every other case, including a null intent, the date goes back to the caller. Example:
        // mode 1 without cid finishes with the date.
        if (mode != 1 || actv.getIntent() == null || !actv.getIntent().hasExtra("cid")) {
          intent.putExtra("to_year", year);
          intent.putExtra("to_month", month);
          intent.putExtra("to_day", day);
          intent.putExtra("to_time", time);
          groupActivity.setResult(-1, intent);
          groupActivity.finish();
          return;
        }
        Intent intent2 = new Intent(actv, CsAppMl21Activity.class);
        intent2.putExtra("to_year", year);
        intent2.putExtra("to_month", month);
        intent2.putExtra("to_day", day);
        intent2.putExtra("to_time", time);
        // In this branch the group search screen is not finished.
        actv.startActivity(intent2);
        return;
      default:
        SearchReservationActivity searchActivity = (SearchReservationActivity) this.activity;
        int mode2 = SearchReservationActivity.searchMode;
        String time2 = this.time;
        int day2 = this.day;
        int month2 = this.month;
        int year2 = this.year;
        // Here the check needs searchMode 0 rather than 1, still together with a cid extra in the
        // launch intent.
        if (mode2 != 0 || searchActivity.getIntent() == null || !searchActivity.getIntent().hasExtra("cid")) {
          Intent intent3 = new Intent();
          intent3.putExtra("to_year", year2);
          intent3.putExtra("to_month", month2);
          intent3.putExtra("to_day", day2);
          intent3.putExtra("to_time", time2);
          searchActivity.setResult(-1, intent3);
          searchActivity.finish();
          return;
        }
        // The intent is built on the activity's self field, while startActivity is called on the
        // search activity itself.
        Intent intent4 = new Intent(searchActivity.self, CsAppMl21Activity.class);
        intent4.putExtra("to_year", year2);
        intent4.putExtra("to_month", month2);
        intent4.putExtra("to_day", day2);
        intent4.putExtra("to_time", time2);
        searchActivity.startActivity(intent4);
        return;
    }
  }
}
