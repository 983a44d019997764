/*
 * Handles clicks for two different screens, chosen by kind. Kind 0 treats the activity as
 * EmployeesSchedule, stores the item id as its customerId and shows its item popup menu. Any other
 * kind treats it as ActHistoryLog, hides its footer bar and opens the history-entry editor for the
 * id.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.EmployeesSchedule;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;
import gmin.app.reservations.ts.free.history.ActHistoryLog;

public final class HistoryClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final long itemId;

    public HistoryClickListener(Activity activity, long itemId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // The cast throws ClassCastException if the activity passed in is not the type this
            // kind expects.
            EmployeesSchedule es = (EmployeesSchedule) activity;
            es.customerId = itemId;
            es.showCustomerItemMenuPopup(view);
        } else {
            ActHistoryLog ah = (ActHistoryLog) activity;
            ah.hideFooterBar(ah.activity);

            Intent intent = new Intent(ah.activity, ActEditHistoryEntry.class);
            intent.putExtra("id", itemId);
            ah.startActivityForResult(intent, 0x1aef);
        }
    }
}
