package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import widget.AppointmentButton;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;

/**
 * Click listener for customers: on a customer row in the CustomersActivity it either
 * returns the customer as the result or opens the customer's item menu; from a
 * PopupWindow it opens the reservation search for the customer.
 */
public final class CustomerClickListener implements View.OnClickListener {

	/** The constant defining the specific action to be handled. */
	public final int clickKind;
    /** The customer ID associated with this listener. */
	public final long customerId;
    /** The activity context required to perform actions. */
	public final Activity hostActivity;
    /** The customer row layout or the popup window. */
	public final Object targetObject;

    /**
     * Constructs a listener for a customer row within the CustomersActivity.
     *
     * @param act  The main CustomersActivity.
     * @param pu   The row LinearLayout holding the customer's views.
     * @param id   The ID of the customer.
     */
	public CustomerClickListener(final CustomersActivity act, final LinearLayout pu, final long id) {
		clickKind = 0;
		hostActivity = act;
		targetObject = pu;
		customerId = id;
	}

    /**
     * Constructs a listener for an item on a PopupWindow.
     *
     * @param pu  The PopupWindow to dismiss on click.
     * @param act The AddAppointmentActivity context for performing actions.
     * @param id  The ID of the customer.
     */
	public CustomerClickListener(final PopupWindow pu, final AddAppointmentActivity act, final long id) {
		clickKind = 1;
		hostActivity = act;
		targetObject = pu;
		customerId = id;
	}

    /**
     * Handle a click on the configured view.
     *
     * @param v The view that was clicked.
     */
	@Override
	public final void onClick(final View v) {

		switch (clickKind) {
			case 0: {
				LinearLayout pu = (LinearLayout) targetObject;
				CustomersActivity par = (CustomersActivity) hostActivity;
				// In popup mode the click returns the customer id as the activity result instead
				// of opening the menu.
				if (par.popupMode) {
					Intent retI = new Intent();
					retI.putExtra("pid", customerId);
					par.setResult(Activity.RESULT_OK, retI);
					par.finish();
			    } else {
					for (int i = 0; i < pu.getChildCount(); i++) {
						// Only the first AppointmentButton child becomes the selected row; a row
						// without one gets no menu.
						if (pu.getChildAt(i) instanceof AppointmentButton) {
							par.selectedRow = (AppointmentButton) pu.getChildAt(i);
							par.showCustomerItemMenuPopup(par.selectedRow);
							return;
						}
                    }
				}
				return;
            }
			default: {
				PopupWindow pu = (PopupWindow) targetObject;
				// The popup is dismissed before the search starts so it does not stay attached to
				// the leaving window.
				pu.dismiss();
				final Intent srch = new Intent(hostActivity, SearchRsv_v2.class);
				srch.putExtra("cid", customerId);
				hostActivity.startActivity(srch);
				return;
            }
		}
	}
}
