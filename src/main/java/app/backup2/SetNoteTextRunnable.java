/*
 * Copies the t string extra from the intent into an edit field of the appointment screen: the note
 * field in mode 0, the progress field otherwise. A missing extra gives null, which an EditText
 * shows as empty text.
 */
package app.backup2;

import android.content.Intent;
import android.widget.EditText;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.R;

public final class SetNoteTextRunnable implements Runnable {
    public final int mode;
    public final AddAppointmentActivity activity;
    public final Intent intent;

    public SetNoteTextRunnable(AddAppointmentActivity activity, Intent intent, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((EditText) activity.findViewById(R.id.appt_note)).setText(intent.getStringExtra("t"));
                break;
            default:
                ((EditText) activity.findViewById(R.id.progress_edit)).setText(intent.getStringExtra("t"));
                break;
        }

    }
}
