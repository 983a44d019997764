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
						prnt.durationMinutes = 5;
						break;
					case R.id.btn_rsvDur_10min:
						prnt.durationMinutes = 10;
						break;
					case R.id.btn_rsvDur_15min:
						prnt.durationMinutes = 15;
						break;
					case R.id.btn_rsvDur_20min:
						prnt.durationMinutes = 20;
						break;
					case R.id.btn_rsvDur_30min:
						prnt.durationMinutes = 30;
						break;
					case R.id.btn_rsvDur_45min:
						prnt.durationMinutes = 45;
						break;
					case R.id.btn_rsvDur_1h:
						prnt.durationMinutes = 60;
						break;
					case R.id.btn_rsvDur_1h5:
						prnt.durationMinutes = 90;
						break;
					case R.id.btn_rsvDur_2h:
						prnt.durationMinutes = 120;
						break;
					case R.id.btn_rsvDur_2h5:
						prnt.durationMinutes = 150;
						break;
					case R.id.btn_rsvDur_3h:
						prnt.durationMinutes = 180;
						break;
					case R.id.btn_rsvDur_3h5:
						prnt.durationMinutes = 210;
						break;
					case R.id.btn_rsvDur_4h:
						prnt.durationMinutes = 240;
						break;
					case R.id.btn_rsvDur_4h5:
						prnt.durationMinutes = 270;
						break;
					case R.id.btn_rsvDur_5h:
						prnt.durationMinutes = 300;
						break;
					case R.id.btn_rsvDur_6h:
						prnt.durationMinutes = 360;
						break;
					case R.id.btn_rsvDur_7h:
						prnt.durationMinutes = 420;
						break;
					case R.id.btn_rsvDur_8h:
						prnt.durationMinutes = 480;
						break;
					case R.id.btn_rsvDur_10h:
						prnt.durationMinutes = 600;
						break;
					case R.id.btn_rsvDur_12h:
						prnt.durationMinutes = 720;
						break;
					default:
						// Unknown button ids consume the message without changing the duration or
						// refreshing.
						return true;
				}

				prnt.refreshDisplay();
				return true;
            }
			default: {
				// Deletion happens only for the OK button and only for a saved service; -1 marks
				// one not yet stored.
				if (msg.arg1 == R.id.ok_btn) {
					ServiceEditAct prnt = activity;
					if (prnt.serviceId != -1L) {
						AppUtils.deleteService(prnt.serviceId, prnt.self, prnt.dbHelper);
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
