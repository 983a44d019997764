/*
 * Handles the service editor's buttons, chosen by the kind given at construction. Kind 0 opens the
 * duration list, kind 1 deletes or validates and saves the service before closing, kind 2 asks for
 * delete confirmation, and any other kind closes with RESULT_CANCELED. Saving reads the name, note
 * and price fields plus the activity's durationMins. It inserts a new row when serviceId is -1 and
 * updates the existing row otherwise.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceEditAct;

/**
 * Handles various click events for the ServiceEditAct.
 */
public final class ServiceClickListener implements View.OnClickListener {
	/** The constant defining the specific action to be handled. */
	public final int clickKind;
    /** The activity context required to perform actions. */
	public final ServiceEditAct activity;
	
    /**
     * Constructs a click listener for the ServiceEditAct.
     *
     * @param act  The ServiceEditAct instance.
     * @param kind A constant defining the specific click action (e.g., showing duration, deleting, saving).
     */
	public ServiceClickListener(final ServiceEditAct act, final int kind) {
		clickKind = kind;
		activity = act;
	}

    /**
     * Handles the click event based on the listener's configured kind.
     *
     * @param cnt The view that was clicked.
     */
	@Override
	public final void onClick(final View cnt) {
		switch (clickKind) {
			case 0: {
				final ServiceEditAct par = activity;
				// Opens the list anchored at the clicked view; the chosen duration is handled by
				// durationHandler, not here.
				AppUtils.showListDialog(par.activity, cnt, par.activity.getString(R.string.text_reserv_duration), 3, par.durationHandler);
				return;
			}
			case 1: {
				// Branches on the clicked view's id; an id that is neither delete nor ok still
				// falls through to finishing with RESULT_OK.
				int resID = cnt.getId();
				final ServiceEditAct par = activity;
				final ServiceEditAct targetActivity = par.activity;
				if (resID == R.id.delete_btn) {
					AppUtils.deleteService(par.serviceId, targetActivity, par.dbHelper);
				} else if (resID == R.id.ok_btn) {
					ContentValues vals = new ContentValues();
					// An empty name stops the save and shows the name label, with its colon
					// removed, followed by " !"; the activity stays open.
					if (((EditText) par.findViewById(R.id.item_name)).getText().toString() == null
							|| ((EditText) par.findViewById(R.id.item_name)).getText().toString().isEmpty()) {
						AppUtils.showTimedMessage(targetActivity, par.getString(R.string.text_itemName).replace(":", "") + " !");
						return;
					}
					// -1 means no duration has been picked yet, so the save is refused in the same
					// way.
					if (par.durationMins == -1) {
						AppUtils.showTimedMessage(targetActivity, par.getString(R.string.text_reserv_duration).replace(":", "") + " !");
						return;
					}
					// Column names come from string resources; the name and note are trimmed
					// before they are stored.
					vals.put(par.getResources().getString(R.string.tc_srvc_name),	((EditText) par.findViewById(R.id.item_name)).getText().toString().trim());
					vals.put(par.getResources().getString(R.string.tc_srvc_note),	((EditText) par.findViewById(R.id.item_descr)).getText().toString().trim());
					vals.put(par.getResources().getString(R.string.tc_srvc_def_dur_mins),	par.durationMins);
					// Price defaults to 0.0 when the field is empty or cannot be parsed; commas
					// become dots first, so "12,5" is stored as 12.5 and "abc" as 0.0.
					double price = 0.0d;
					if (((EditText) par.findViewById(R.id.price_et)).getText().toString() == null
							|| ((EditText) par.findViewById(R.id.price_et)).getText().toString().isEmpty()) {
					} else {
						try {
							price = Double.parseDouble(((EditText) par.findViewById(R.id.price_et)).getText().toString().replace(",", "."));
						} catch (Exception ex) {
							price = 0.0d;
                        }
                    }
					
					vals.put(par.getResources().getString(R.string.tc_srvc_price), price);		
						
					// -1 marks a new service, so a row is inserted; insertOrThrow raises an
					// SQLException on failure instead of returning -1.
					if (par.serviceId == -1) {
						String table = targetActivity.getResources().getString(R.string.db_tbl_service);
						par.dbHelper.getWritableDatabase().insertOrThrow(table, null, vals);
					} else {
						String table = targetActivity.getResources().getString(R.string.db_tbl_service);
						// The id is bound as a query argument rather than joined into the where
						// text.
						final String whereStatement = "_id = ?";
						final String[] whereStatementParameters = { ln1.g("", par.serviceId) };
						par.dbHelper.getWritableDatabase().update(table, vals,whereStatement,whereStatementParameters);
					}
				}

				// Reached after a delete, a successful save or any other id; validation failures
				// have already returned.
				par.setResult(Activity.RESULT_OK);
				par.finish();
				break;
            }
			case 2: {
				// Only shows the dialog; what happens on confirmation is left to
				// secondDurationHandler.
				BackupUtils.showConfirmDeleteDialog(cnt, "?", "", activity.secondDurationHandler, false);
				return;
            }
			default: {
				final Activity par = activity;
				// Closes without saving and reports cancellation to the caller.
				par.setResult(Activity.RESULT_CANCELED);
				par.finish();
				return;
            }
        }
	}
}
