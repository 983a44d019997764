package app.backup2;

import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.CsAppMl21Activity;

/**
 * Click listener for popup items: it forwards the clicked view to the activity, then dismisses the
 * popup window. Kinds 0 to 5 go to onHourMenuClick. Every other kind, including any value above 20
 * or below 0, goes to onAppointmentItemMenuClick, so kind only chooses between those two handlers.
 */
public final class PopupItemClickListener implements android.view.View.OnClickListener {
	public final int kind;
	public final CsAppMl21Activity activity;
	public final PopupWindow window;
	/**
	 * The window must be non-null, since every branch dismisses it.
	 */
	public PopupItemClickListener(CsAppMl21Activity activity, PopupWindow window, int kind) {
		this.kind=kind;
		this.activity=activity;
		this.window=window;
	}
	@Override
	public final void onClick(View v) {
		switch(kind){
		case 0:
			// The activity handler runs before dismiss, so the popup is still open while it runs,
			// and if the handler throws, the window stays shown.
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 1:
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 2:
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 3:
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 4:
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 5:
			activity.onHourMenuClick(v);
			(window).dismiss();
		break;
		case 6:
			// From kind 6 onward, every branch is identical to the default branch.
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 7:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 8:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 9:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 10:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 11:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 12:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 13:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 14:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 15:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 16:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 17:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 18:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 19:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		case 20:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		default:
			activity.onAppointmentItemMenuClick(v);
			(window).dismiss();
		break;
		}
		
		
	}
}
