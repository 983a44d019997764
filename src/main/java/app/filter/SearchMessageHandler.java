/*
 * Handles messages for the search screen, where the handler's mode chooses the menu it serves.
 * Mode 0 reads the picked option's view id from arg1 and acts on it. The option boxes rerun the
 * text search, the delete option toggles row selection, and the save option exports matches to
 * HTML. Any other mode handles the delete confirmation: once OK is chosen, it deletes the checked
 * rows and runs the search again so the list drops them.
 */
package app.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.absences.ui.HtmlExporter;
import app.backup2.BackupUtils;
import app.permission.PermissionHelper;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;

import java.util.Locale;
import java.util.Map;

public final class SearchMessageHandler implements Handler.Callback {

  public final int mode;

  public final SearchRsv_v2 owner;

  public SearchMessageHandler(final SearchRsv_v2 paramSRClazz, final int paramMode) {
    this.mode = paramMode;
    this.owner = paramSRClazz;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (mode) {
      case 0: {
        int what = msg.arg1;
        switch (what) {
          case R.id.opt_descr_cb:
          case R.id.opt_highlight_cb:
          case R.id.opt_title_cb:
            String filter = this.owner.searchEdit.getText().toString();
            // Blank or all-space text starts no search and reports the message as not handled.
            if (filter == null || filter.trim().isEmpty()) return false;
            // A running task is cancelled first, so its rows do not arrive after the new search's
            // rows.
            if (this.owner.searchTask != null && !this.owner.searchTask.isCancelled()) {
              this.owner.searchTask.cancel(true);
            }
            this.owner.searchTask = new SearchAsyncTask(this.owner, this.owner.handler, filter);
            this.owner.searchTask.execute();
            return true;
          case R.id.srch_opt_del:
            if (this.owner.resultAdapter == null) {
              return true;
            }
            // Each press flips selection mode, and the OK and delete buttons swap visibility to
            // match.
            this.owner.resultAdapter.selectionMode = !this.owner.resultAdapter.selectionMode;
            this.owner.resultAdapter.notifyDataSetChanged();
            if (this.owner.resultAdapter.selectionMode) {
              this.owner.findViewById(R.id.ok_btn).setVisibility(View.GONE);
              this.owner.findViewById(R.id.delBtn_btn).setVisibility(View.VISIBLE);
            } else {
              this.owner.findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
              this.owner.findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
            }
            return true;
          case R.id.srch_opt_save:
            String searchText = this.owner.searchEdit.getText().toString().trim();
            long fid = this.owner.currentFilterId;
            // In mode 0 the save target is the saved filter whose trimmed name equals the trimmed
            // text. For example, text "Room A" matching filter " Room A " with key 5 gives fid 5.
            if (SearchRsv_v2.searchMode == 0) {
              for (Map.Entry<Long, String> item : this.owner.filterNames.entrySet()) {
                if (searchText.equals(item.getValue().trim())) {
                  fid = item.getKey();
                  break;
                }
              }
            }
            // An export happens only when the text named a filter other than the current one, or
            // when in mode 1. Otherwise nothing is saved, yet the message still counts as handled.
            if (fid != this.owner.currentFilterId || SearchRsv_v2.searchMode == 1) {
              searchText = this.owner.searchEdit.getText().toString();
              if (searchText == null) searchText = "";
              searchText = searchText.trim();
              String suggFileName = "";
              if (SearchRsv_v2.searchMode != 0) {
                suggFileName = this.owner.getString(R.string.text_TextSearch_htmlPrefix)
                        + "-"
                        + String.format(Locale.getDefault(), "%tY%tm%td", this.owner.dateFrom, this.owner.dateFrom, this.owner.dateFrom)
                        + "-"
                        + String.format(Locale.getDefault(), "%tY%tm%td", this.owner.dateTo, this.owner.dateTo, this.owner.dateTo)
                        + ".html";
              } else {
                // The name is the text with spaces turned into underscores, then the start and end
                // dates as eight digits each (year, month, day), so "Room A" becomes
                // "Room_A-<from>-<to>.html".
                suggFileName = searchText.replace(" ", "_")
                        + "-"
                        + String.format(Locale.getDefault(), "%tY%tm%td", this.owner.dateFrom, this.owner.dateFrom, this.owner.dateFrom)
                        + "-"
                        + String.format(Locale.getDefault(), "%tY%tm%td", this.owner.dateTo, this.owner.dateTo, this.owner.dateTo)
                        + ".html";
              }
              // Without folder access, this press only asks for it, and saving needs another press
              // after access is granted.
              if (!PermissionHelper.hasAppDirAccess(this.owner.self)) {
                PermissionHelper.requestAppDirAccess(this.owner.self);
              } else {
                HtmlExporter.export(this.owner
                        .self, this.owner.dbHelper, fid, this.owner.dateFrom, this.owner.dateTo, this.owner.appConfig
                        .getAsString(this.owner.getResources()
                                .getString(R.string.app_cfg_param_bcp_path)), suggFileName, searchText, SearchRsv_v2.searchMode);
              }
            }
            return true;
          default: {
            return true;

          }
        }
      }
      default: {
        int what = msg.arg1;
        if (what == R.id.ok_btn) {
          // Each checked id is cast to Long and deleted one at a time.
          for (Object item : this.owner.resultAdapter.checkedIds) {
            BackupUtils.deleteReservation((Long) item, this.owner.self, this.owner.dbHelper);
          }
          // The search is rerun with the search button as its view.
          this.owner.doSearch((ImageView) this.owner.findViewById(R.id.search_btn));
          return true;
        }
        return false;
      }
    }
  }

}
