/*
 * Handles one of five button roles on the mass-message screen, fixed by the mode given at
 * construction. Modes 0 and 1 open a date picker seeded from the activity's fromDate or toDate.
 * Mode 2 shows a popup for choosing the message target. Mode 3 sends one SMS to every selected
 * user who has a phone number. Any other mode cancels and closes the activity. All state is read
 * from and written to the shared activity: dates, the selected items, enabled, defaultMode and
 * pendingId.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;
import app.backup.PopupClickListener;

import java.util.Calendar;

public final class MassMessageClickListener implements View.OnClickListener {

    /**
     * Transport code compared with activity.defaultMode; recipients are only gathered and a
     * message only sent when the mode equals this value.
     */
    private static final int MSGTRANSPORT_SMS = 1;

    // region Constructors and Initialization
    public final int mode;
    public final MassMessageActivity2 activity;

    public MassMessageClickListener(MassMessageActivity2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    // endregion Constructors and Initialization

    // region Event Handlers
    @Override
    public void onClick(View view) {
        // The mode is chosen once per listener, so each button needs its own instance; a value
        // outside 0 to 3, such as -1, falls through to cancel.
        switch (mode) {
            case 0:
                DEV_setDate0(view);
                break;

            case 1:
                DEV_setDate1(view);
                break;

            case 2:
                DEV_showSrcSelOptions(view);
                break;

            case 3:
                DEV_sendGroupMessage(view);
                break;

            default:
                // Cancel:
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
        }
    }
    // endregion Event Handlers

    // region Utility Methods
    private void DEV_setDate0(View view) {
        // The picker opens on the stored start date; Calendar.MONTH is zero-based and is passed on
        // unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(activity.fromDate);
        view.getId();
        new DatePickerHelper()
                .showDatePicker(activity.self, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        R.id.from_btn,
                        new MultiActionHandler(2, this, calendar),
                        activity.findViewById(R.id.from_btn));
    }

    private void DEV_setDate1(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(activity.toDate);
        view.getId();
        // Mirrors the start-date picker but reads toDate, anchors on the to button and builds its
        // handler with action code 3 instead of 2.
        new DatePickerHelper()
                .showDatePicker(activity.self, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        R.id.to_btn,
                        new MultiActionHandler(3, this, calendar),
                        activity.findViewById(R.id.to_btn));
    }

    private void DEV_showSrcSelOptions(View view) {
        MassMessageActivity2 activity = this.activity;
        String menuTitle = activity.self.getString(R.string.app_options_label_text);
        MessageDispatcher refresher = activity.refresher;

        // Display popup menu with 4 buttons to select the group message target

        PopupDialog popupMenu = new PopupDialog(16, false);
        // The content view and popup window are read from the dialog only after this inflate, and
        // the button lookups below search inside that content view.
        popupMenu.inflate(activity.self, R.layout.mass_msg_target_dlg_hr3css);
        View layout = (View) popupMenu.contentView;
        PopupWindow popupWin = (PopupWindow) popupMenu.popupWindow;

        popupMenu.setTitle(menuTitle);
        int[] ids = new int[]{
                R.id.btn_grpmsg_mode_cugrp,
                R.id.btn_grpmsg_mode_rsvgrp,
                R.id.btn_grpmsg_mode_rsvdate,
                R.id.btn_grpmsg_mode_employee};
        // Each of the four target buttons gets its own listener, all bound to the same popup
        // window and refresher with code 5; an id missing from the layout makes findViewById
        // return null and the call fails.
        for (int id : ids) {
            View.OnClickListener l = new PopupClickListener(popupWin, refresher, 5);
            layout.findViewById(id).setOnClickListener(l);
        }
        popupMenu.show(activity.self, view, AppUtils.getThemeIndex(activity.self));
    }

    private void DEV_sendGroupMessage(View view) {
        // Checks run in order and the first failing one stops the send; only the no-SMS and
        // no-selection cases tell the user. The count check uses parseInt, so non-numeric text in
        // the count view throws.
        if (!PhoneIntents.isSmsCapable(activity.self)) {
            // Cannot send SMS message
            AppUtils.showTimedMessage(activity.self, activity.self.getString(R.string.text_noGsm_warn));
            return;
        } else if (activity.items == null || activity.items.size() == 0) {
            // No user selected for group message
            AppUtils.showTimedMessage(activity.self, activity.self.getString(R.string.text_setMsgAndTargets));
            return;
        } else if (Integer.parseInt(((TextView) activity.findViewById(R.id.msgsnum_tv)).getText().toString()) == 0) {
            // No messages to send
            return;
        } else if (((EditText) activity.self.findViewById(R.id.msg_text)).getText().toString().trim().length() == 0) {
            // Empty message
            return;
        } else {
            // Send mass message:

            activity.enabled = true;
            String toPhones = "";

            // Users whose values lookup returns null are skipped; the loop ends early once
            // activity.enabled reads false.
            for (Long userId : activity.items) {
                ContentValues userValues = AppUtils.getUserValues(userId, activity.self, activity.database);
                if (userValues == null) continue;
                if (!activity.enabled) break;

                switch (activity.defaultMode) {
                    case MSGTRANSPORT_SMS:
                        if (userValues.getAsString(activity.self.getString(R.string.tc_user_tel_no)) == null)
                            break;
                        // Numbers are comma-joined with no leading comma, so phones 111 and 222
                        // give "111,222"; a user without a number adds nothing.
                        if (toPhones.trim().length() == 0)
                            toPhones += "" + userValues.getAsString(activity.self.getString(R.string.tc_user_tel_no));
                        else
                            toPhones += "," + userValues.getAsString(activity.self.getString(R.string.tc_user_tel_no));
                        break;

                }
            }

            // After trimming, the list must be longer than five characters, so a single five-digit
            // number is never sent.
            if (toPhones.trim().length() > 5) {
                // pendingId is cleared, then set to 0 only after sendMessage runs in SMS mode; a
                // null value afterwards means nothing was sent.
                synchronized (activity) {
                    System.currentTimeMillis();
                    activity.pendingId = null;
                    switch (activity.defaultMode) {
                        case MSGTRANSPORT_SMS:
                            activity.sendMessage(toPhones);
                            activity.pendingId = 0;
                            break;
                        default:
                            break;
                    }
                    if (activity.pendingId == null)
                        return; // Message was not sent
                }
            }
        }
    }
    // endregion Utility Methods
}
