package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceEditAct;

/**
 * A handler used by the ServiceEditAct dialogs. Kind 0 takes the reservation
 * duration chosen via the message's button id; any other kind deletes the
 * service when confirmed with the OK button.
 */
public final class DurationHandler implements Handler.Callback {

	/** The parent activity where this handler is used. */
	public final ServiceEditAct activity;
	/** The constant defining the specific behavior of this handler instance. */
	public final int handlerKind;

    /**
     * Constructs a new handler with a specific behavior.
     *
     * @param act  The parent ServiceEditAct.
     * @param kind The constant defining the handler's behavior.
     */
	public DurationHandler(final ServiceEditAct act, final int kind) {
		activity = act;
		handlerKind = kind;
	}

    /**
     * Processes the incoming message from the dialog.
     *
     * @param msg The incoming message.
     * @return True for duration messages, false otherwise.
     */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (handlerKind) {
			case 0: {
				ServiceEditAct prnt = activity;
				int pos = msg.arg1;
				switch (pos) {
					case R.id.btn_rsvDur_5min:
						prnt.durationMins = 5;
						break;
					case R.id.btn_rsvDur_10min:
						prnt.durationMins = 10;
						break;
					case R.id.btn_rsvDur_15min:
						prnt.durationMins = 15;
						break;
					case R.id.btn_rsvDur_20min:
						prnt.durationMins = 20;
						break;
					case R.id.btn_rsvDur_30min:
						prnt.durationMins = 30;
						break;
					case R.id.btn_rsvDur_45min:
						prnt.durationMins = 45;
						break;
					case R.id.btn_rsvDur_1h:
						prnt.durationMins = 60;
						break;
					case R.id.btn_rsvDur_1h5:
						prnt.durationMins = 90;
						break;
					case R.id.btn_rsvDur_2h:
						prnt.durationMins = 120;
						break;
					case R.id.btn_rsvDur_2h5:
						prnt.durationMins = 150;
						break;
					case R.id.btn_rsvDur_3h:
						prnt.durationMins = 180;
						break;
					case R.id.btn_rsvDur_3h5:
						prnt.durationMins = 210;
						break;
					case R.id.btn_rsvDur_4h:
						prnt.durationMins = 240;
						break;
					case R.id.btn_rsvDur_4h5:
						prnt.durationMins = 270;
						break;
					case R.id.btn_rsvDur_5h:
						prnt.durationMins = 300;
						break;
					case R.id.btn_rsvDur_6h:
						prnt.durationMins = 360;
						break;
					case R.id.btn_rsvDur_7h:
						prnt.durationMins = 420;
						break;
					case R.id.btn_rsvDur_8h:
						prnt.durationMins = 480;
						break;
					case R.id.btn_rsvDur_10h:
						prnt.durationMins = 600;
						break;
					case R.id.btn_rsvDur_12h:
						prnt.durationMins = 720;
						break;
					default:
						// Unknown button ids consume the message without changing the duration or
						// refreshing.
						return true;
				}

				prnt.updateDurationButton();
				return true;
            }
			default: {
				// Deletion happens only for the OK button and only for a saved service; -1 marks
				// one not yet stored.
				if (msg.arg1 == R.id.ok_btn) {
					ServiceEditAct prnt = activity;
					if (prnt.serviceId != -1L) {
						AppUtils.deleteService(prnt.serviceId, prnt.activity, prnt.dbHelper);
						prnt.setResult(Activity.RESULT_OK);
						prnt.finish();
					}
				}
				break;
            }
        }
        // Delete messages return false whether or not anything was deleted.
        return false;
    }
}
