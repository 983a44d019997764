/*
 * Routes each click on the search screen to one action picked by the mode fixed when the listener
 * is built. The mode is one of: open a start or end date picker seeded from the owner's date
 * range, run the search, ask to delete the checked rows, close the screen, or open the options
 * menu.
 */
package app.filter;

import android.content.Intent;
import android.view.View;

import app.absences.ui.MessageDispatcher;
import app.backup2.BackupUtils;
import app.backup2.DatePickerHelper;
import app.backup2.ActionLauncher;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;

import java.util.Calendar;

public final class SearchClickListener implements View.OnClickListener {

  public final int mode;

  public final SearchRsv_v2 owner;

  public SearchClickListener(final SearchRsv_v2 paramSRClazz, final int paramMode) {
    this.mode = paramMode;
    this.owner = paramSRClazz;
  }

  @Override
  public void onClick(View p1) {
    switch (mode) {
      case 0:
        // The picker opens on the current start date; 6 and 7 tell the start-date pick from the
        // end-date pick.
        new DatePickerHelper().showDatePicker(this.owner.self, this.owner.dateFrom
                .get(Calendar.YEAR), this
                .owner.dateFrom.get(Calendar.MONTH), this.owner.dateFrom.get(Calendar.DATE), R.id.hdr_from_date_btn, new MessageDispatcher(
                6, this), this.owner.findViewById(R.id.hdr_from_date_btn));
        break;
      case 1:
        new DatePickerHelper().showDatePicker(this.owner.self, this.owner.dateTo
                .get(Calendar.YEAR), this
                .owner.dateTo.get(Calendar.MONTH), this.owner.dateTo.get(Calendar.DATE), R.id.hdr_to_date_btn, new MessageDispatcher(
                7, this), this.owner.findViewById(R.id.hdr_to_date_btn));
        break;
      case 2:
        this.owner.doSearch(p1);
        break;
      case 3:
        // The dialog appears only when the result adapter exists and has at least one checked row.
        if (this.owner.resultAdapter != null && this.owner.resultAdapter.checkedIds != null && !this.owner.resultAdapter.checkedIds.isEmpty()) {
          BackupUtils.showConfirmDeleteDialog(p1, "?", "", this.owner.deleteConfirmHandler, false);
        }
        break;
      case 4:
        // This mode acts only on clicks from the OK button.
        if (p1.getId() != R.id.ok_btn) break;
        Intent data = new Intent();
        // Each date field is returned as -1, with an empty time.
        data.putExtra("y", -1);
        data.putExtra("m", -1);
        data.putExtra("d", -1);
        data.putExtra("to_time", "");
        // -1 is Activity.RESULT_OK.
        this.owner.setResult(-1, data);
        this.owner.finish();
        break;
      default:
        // The last argument is true only when the static search mode is 1.
        new ActionLauncher(14).show(this.owner.self, this.owner.optionsHandler, SearchRsv_v2.searchMode == 1);
        break;
    }
  }
}
