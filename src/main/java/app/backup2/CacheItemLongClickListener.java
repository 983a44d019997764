/*
 * Handles long presses on calendar views for the reservations screen, and the action code given at
 * construction picks what a press does. Most actions hand the pressed view to a popup or menu
 * method on the hosting CsAppMl21Activity. The fullest action stores the pressed hour button in
 * the activity's static selectedHourButton and loads that slot's reservation. It then builds an
 * options popup whose rows are shown or hidden by the contact's flag bits, the GSM setting and
 * what the device supports.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;
import app.calendar.DayButton;

import java.util.Calendar;

/**
 * The hosting activity must be a CsAppMl21Activity for every action, since each branch casts it to
 * that type.
 */
public final class CacheItemLongClickListener implements View.OnLongClickListener {

    /**
     * Action code 0 to 5 that picks the branch in onLongClick; any other value takes the same path
     * as 5.
     */
    public final int action;
    public final Activity activity;

    public CacheItemLongClickListener(final Activity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View button) {

        // Cases 0, 1, 2 and 4 break and reach the final return false, so the long press is
        // reported as not consumed; cases 3 and 5 return true.
        switch (action) {

            case 0: {
                final CsAppMl21Activity activity = (CsAppMl21Activity) this.activity;
                activity.showFreePlacePopup(button);
                break;
            }

            case 1: {
                // Action 1 needs the pressed view to be a DayButton, whose year, month and day
                // pick the date for the label menu.
                final DayButton dayButton = (DayButton) button;
                ((CsAppMl21Activity) activity).showDateLabelMenu(dayButton.year, dayButton.month, dayButton.day, -1L, "", button);
                break;
            }
            case 2: {
                final CsAppMl21Activity activity = (CsAppMl21Activity) this.activity;
                // Action 2 shows the same free-place popup as action 0.
                activity.showFreePlacePopup(button);
                final LinearLayout hourslayout = (LinearLayout) activity.findViewById(R.id.hours);
                final Calendar hour = Calendar.getInstance();
                final EmployeeDayLinearLayout dayLayout = (EmployeeDayLinearLayout) button;
                hour.set(Calendar.YEAR, dayLayout.dayIndex);
                hour.set(Calendar.YEAR, dayLayout.slotStart);
                hour.set(Calendar.YEAR, dayLayout.slotEnd);
                hour.set(Calendar.HOUR_OF_DAY, 1);
                break;
            }
            case 3:
                ((CsAppMl21Activity) activity).showAppointmentMenu(button, activity);
                return true;
            case 4: {
                final CsAppMl21Activity activity = (CsAppMl21Activity) this.activity;
                // The button is marked as selected before its popup opens.
                activity.selectHourButton(button);
                activity.showHourPopup(button);
                break;
            }
            default:
            // Because default sits on the same label as case 5, an unknown action code runs this
            // branch.
            case 5: {
                final CsAppMl21Activity activity = (CsAppMl21Activity) this.activity;
                final CsAppMl21Activity self = activity.self;
                // The pressed button is kept in a static field on the activity, so the value
                // outlives this call and the last long-pressed button stays selected.
                CsAppMl21Activity.selectedHourButton = (PlainButton) button;
                final PopupDialog dialog = new PopupDialog(16, false);
                dialog.inflate(activity, R.layout.cache_item_click_simple_dialog);
                final View dialogLayout = (View) dialog.contentView;
                final PopupWindow popup = (PopupWindow) dialog.popupWindow;
        /* get reservation data for the selected hour button */
                final ContentValues cvLoaded = BackupUtils.loadReservation(((PlainButton) CsAppMl21Activity.selectedHourButton).stopMillis, activity, activity.dbHelper);

                if (cvLoaded != null) {

                    final String idsListS = cvLoaded.getAsString(activity.getString(R.string.tc_rsv_persons_list));
                    // Only the first id in the stored persons list is used to read the contact
                    // flags below.
                    final long personId = BackupUtils.getFirstIdFromList(idsListS);

                    final Calendar cal = Calendar.getInstance();
                    // This five-argument set leaves seconds and milliseconds at the current time;
                    // only the day name, date and time go into the title.
                    cal.set(
                            CommonUtils.getIntValue(activity, R.string.tc_rsv_year, cvLoaded),
                            CommonUtils.getIntValue(activity, R.string.tc_rsv_month, cvLoaded),
                            CommonUtils.getIntValue(activity, R.string.tc_rsv_day, cvLoaded),
                            CommonUtils.getIntValue(activity, R.string.tc_rsv_hour, cvLoaded),
                            CommonUtils.getIntValue(activity, R.string.tc_rsv_minute, cvLoaded));

                    final Context ctx = activity.getApplicationContext();

                    dialog.setTitle("** " + BackupUtils.formatDayName(cal)
                            + " - " + BackupUtils.formatDate(cal) + " - "
                            + BackupUtils.formatTime(ctx, cal) + " **");

                    ((Button) dialogLayout.findViewById(R.id.cache_item_menu_edit))
                            .setOnClickListener(new PopupItemClickListener(activity, popup, 14));

                    ((Button) dialogLayout.findViewById(R.id.cache_item_menu_move2hr))
                            .setOnClickListener(new PopupItemClickListener(activity, popup, 15));

                    ((Button) dialogLayout.findViewById(R.id.cache_item_menu_copy2hr))
                            .setOnClickListener(new PopupItemClickListener(activity, popup, 16));


                    // Example: flags 3 keeps e-mail and, if GSM is on, SMS and call; flags 2 keeps
                    // e-mail but hides SMS, call and WhatsApp; flags 0 hides all of them.
                    final int flags = AppUtils.getUserContactFlags(personId, activity, activity.dbHelper);

                    // bit 2: the contact can receive e-mail
                    if ((flags & 2) != 0) {

                        ((Button) dialogLayout.findViewById(R.id.cache_item_menu_send_email))
                                .setOnClickListener(new PopupItemClickListener(activity, popup, 17));
                    } else {
                        dialogLayout.findViewById(R.id.cache_item_menu_send_email_ll).setVisibility(View.GONE);
                    }

                    // The GSM setting counts as on only when its trimmed value is exactly "Y".
                    final String ai = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_useGsm)).trim();
                    final boolean cmpGsm = ai.equals("Y");

                    // The call row needs both the GSM setting and a voice-capable device; the
                    // contact's phone bit is checked further down.
                    if (!(cmpGsm && PhoneIntents.isVoiceCapable(self))) {
                        dialogLayout.findViewById(R.id.cache_item_menu_call_ll).setVisibility(View.GONE);
                    }

                    if (!(cmpGsm && PhoneIntents.isSmsCapable(self)))
                        dialogLayout.findViewById(R.id.cache_item_menu_send_sms_ll).setVisibility(View.GONE);

                    // bit 1: the contact has a phone number
                    if (cmpGsm && (flags & 1) != 0) {

                        ((Button) dialogLayout.findViewById(R.id.cache_item_menu_send_sms))
                                .setOnClickListener(new PopupItemClickListener(activity, popup, 18));

                        ((Button) dialogLayout.findViewById(R.id.cache_item_menu_call))
                                .setOnClickListener(new PopupItemClickListener(activity, popup, 19));

                    } else {
                        // With GSM off or no phone bit, both rows are hidden, even when the device
                        // checks above left them visible.
                        dialogLayout.findViewById(R.id.cache_item_menu_send_sms_ll).setVisibility(View.GONE);
                        dialogLayout.findViewById(R.id.cache_item_menu_call_ll).setVisibility(View.GONE);
                    }

                    // WhatsApp ignores the GSM setting and needs only the app to be present and
                    // the contact's phone bit.
                    if (BackupUtils.isWhatsAppInstalled(self) && (flags & 1) != 0) {
                        dialogLayout.findViewById(R.id.whatsapp_ll).setVisibility(View.VISIBLE);
                        dialogLayout.findViewById(R.id.whatsapp_btn)
                                .setOnClickListener(new PopupItemClickListener(activity, popup, 20));
                    } else
                        dialogLayout.findViewById(R.id.whatsapp_ll).setVisibility(View.GONE);


                    // The files row is hidden every time, whatever the reservation holds.
                    dialogLayout.findViewById(R.id.cache_item_menu_cu_files_ll).setVisibility(View.GONE);

                    ((Button) dialogLayout.findViewById(R.id.cache_item_menu_delete))
                            .setOnClickListener(new PopupItemClickListener(activity, popup, 21));


                    // The popup is anchored to the pressed view and styled with the current theme
                    // index.
                    dialog.show(self, button, AppUtils.getThemeIndex(self));
                }
                return true;

            }
        }
        return false;
    }
}
