/*
 * Keeps the static list of selected services in step with a service checkbox and refreshes the
 * totals. The owner checkbox's timestamp serves as the service id. When a box is checked and no
 * entry with that id exists, the listener adds one. It first tries to fill in the price and
 * default duration from the stored service values.
 */
package app.backup2;

import android.content.ContentValues;
import android.widget.CompoundButton;

import model.SelectedService;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceSelectAct;

public final class ServiceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    // region Constructors and Initialization
    public final ServiceSelectAct activity;
    public final TimedCheckBox owner;

    public ServiceCheckedListener(ServiceSelectAct activity, TimedCheckBox owner) {
        this.activity = activity;
        this.owner = owner;
    }
    // endregion Constructors and Initialization

    // region Event Handlers
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        long serviceTimestamp = owner.timestamp;
        // The lookup context is the activity's own activity field, while the database helper and
        // string resources come from the listener's activity.
        ServiceSelectAct activity = this.activity.activity;
        SelectedService ss;

        // The list is changed only when the box becomes checked; unchecking goes straight to the
        // totals update.
        if (checked) {
            ss = null;
            for (SelectedService selected : ServiceSelectAct.selectedServices) {
                if (selected.id == serviceTimestamp) {
                    ss = selected;
                    break;
                }
            }
            if (ss == null) {
                // Starts with duration 0 and price -1.0. If any lookup step below throws, the
                // exception is swallowed and the fields set so far stay. Price is assigned first,
                // so a failing duration lookup still keeps the price.
                ss = new SelectedService(serviceTimestamp, 0, -1.0);
                // Find service price:
                try {
                    ContentValues values = AppUtils.getServiceValues(serviceTimestamp, activity, this.activity.dbHelper);
                    ss.price = values.getAsDouble(this.activity.getString(R.string.tc_srvc_price));
                    ss.durationMins = AppUtils.getServiceValues(serviceTimestamp, activity, this.activity.dbHelper).getAsInteger(this.activity.getString(R.string.tc_srvc_def_dur_mins));
                } catch (Exception ex) {
                    // no action
                }
                ServiceSelectAct.selectedServices.add(ss);
            }
        }
        // Totals are recomputed on every change, checked or unchecked.
        this.activity.updateTotals();
    }
    // endregion Event Handlers
}
