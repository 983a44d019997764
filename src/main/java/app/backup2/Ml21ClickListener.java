/*
 * Click listener for the main calendar activity. Mode 0 shows the appointment footer for the
 * clicked view with the flag false, and other modes select the clicked hour button. Both branches
 * cast, so the stored activity must be a CsAppMl21Activity.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;

import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class Ml21ClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;

    public Ml21ClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ((CsAppMl21Activity) activity).showAppointmentFooter(v, false);
                break;
            default:
                ((CsAppMl21Activity) activity).selectHourButton(v);
                break;
        }
    }
}
