/*
 * Handles clicks on the add-appointment screen by a fixed action code given at construction, so
 * one class serves many buttons. Depending on the code, a click opens a time or date picker, a
 * selection or popup dialog, or another activity, or it appends text to a note field. Picker and
 * dialog results come back through MessageDispatcher objects tagged with a numeric code and this
 * listener. Activity results come back through startActivityForResult request codes. The listener
 * keeps no mutable state; it reads the activity's public fields (times, ids, date, database
 * helper, handler, listeners) at click time, so these must be set before the button is tapped.
 */
package app.backup2;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.absences.ui.MessageDispatcher;
import app.config.AppDatabaseSetup;
import app.permission.PermissionChecker;
import app.recycler.DelayedTask;
import app.tasks3.DispatchTask;
import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceSelectAct;
import gmin.app.reservations.ts.free.UpdateServantActivity;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

import java.text.DateFormat;
import java.util.Date;

/**
 * actionId selects the case in onClick; any value outside 0 to 18 falls through to the default
 * branch, which opens the begin-time picker.
 */
public final class AddAppointmentClickListener2 implements View.OnClickListener {
    private final int actionId;
    public final AddAppointmentActivity activity;

    public AddAppointmentClickListener2(AddAppointmentActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                int clickedTimeSbId = R.id.end_time_btn;
                // Parses the configured time-slot size, so a non-numeric stored value throws
                // NumberFormatException here and the picker never opens.
                Integer.parseInt(AppDatabaseSetup.getConfigValue(activity.self,
                        activity.self.getString(R.string.app_cfg_param_time_slot_size)));
                TimePickerHelper timePickerHelperR = new TimePickerHelper();
                // The picker starts at the activity's current end hour and minute, and the
                // end-time button travels with the request; the chosen time returns through a
                // MessageDispatcher tagged 22.
                timePickerHelperR.showDialog(activity.self, activity.endHour, activity.endMinute, 5, -1, -1, clickedTimeSbId,
                        new MessageDispatcher(22, this), (TextView)activity.findViewById(R.id.end_time_btn));
                return;
            case 1:
                // The employee list is anchored on the employee button rather than the clicked
                // view, and the selection returns through a MessageDispatcher tagged 23.
                BackupUtils.showItemSelectDialog(activity.self, activity.dbHelper,
                        activity.self.findViewById(R.id.employee_btn), activity.self.getString(R.string.text_WorkStations), false, new MessageDispatcher(23, this));
                return;
            case 2:
                // The selection is handed to activity.beginTimeListener, which is a listener field
                // on the activity and not a dispatcher created here.
                BackupUtils.showGroupSelectDialog(activity.self, view, activity.dbHelper, activity.beginTimeListener);
                return;
            case 3:
                Intent upServantActivity = new Intent(activity.getApplicationContext(), UpdateServantActivity.class);
                // The activity's current groupId is passed as servant_id, and the request code is
                // read from the EDIT_SERVANT_ACTIVITY_ID integer resource, so the activity's
                // result handler must compare against that same resource.
                upServantActivity.putExtra("servant_id", activity.groupId);
                activity.startActivityForResult(upServantActivity, activity.getApplicationContext().getResources().getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID));
                return;
            case 4:
                // The chosen duration goes to the activity's dayPickListener.
                AppUtils.showListDialog(activity.self, view, activity.self.getString(R.string.text_reserv_duration),
                        3, activity.dayPickListener);
                return;
            // Opens the duration clock for the reservation in activity.rtcId. The
            // FooterTimerController collects the popup view, its window and a StoppableThread that
            // runs a ReservationTask. The start/pause and reset buttons share this controller
            // through RtcTimerClickListener, and the dismiss listener reports through a
            // MessageDispatcher tagged 24.
            case 5: {
                FooterTimerController rTimerCntr = new FooterTimerController();
                AddAppointmentActivity self = activity.self;
                DbHelper dbHelper = activity.dbHelper;
                Handler handler = activity.handler;
                MessageDispatcher timerCallback = new MessageDispatcher(24, this);
                long rtcId = activity.rtcId;
                ContentValues values = BackupUtils.loadReservation(rtcId, self, dbHelper);
                // If the reservation cannot be loaded, or loads with no columns, the click shows
                // nothing.
                if (values != null && values.size() != 0) {
                    PopupDialog popupDialog = new PopupDialog(16, false);
                    popupDialog.inflate(self, R.layout.rtc_duration_dlg);
                    rTimerCntr.contentView = (View) popupDialog.contentView;
                    rTimerCntr.popupWindow = (PopupWindow) popupDialog.popupWindow;
                    popupDialog.setTitle(self.getString(R.string.text_DurationClock));
                    rTimerCntr.contentView.findViewById(R.id.purchase_msg_tv).setVisibility(View.GONE);
                    // The thread is only created here. It is started below only when a start
                    // timestamp is stored for the reservation.
                    StoppableThread timerThread = new StoppableThread(new ReservationTask(rTimerCntr, rtcId, self, dbHelper, handler));
                    timerThread.cancelled = false;
                    timerThread.cancelled = false;
                    rTimerCntr.timerThread = timerThread;
                    rTimerCntr.contentView.findViewById(R.id.startpause_btn)
                            .setOnClickListener(new RtcTimerClickListener(rTimerCntr, rtcId, self, dbHelper));
                    rTimerCntr.contentView.findViewById(R.id.reset_btn)
                            .setOnClickListener(new RtcTimerClickListener(rTimerCntr, self, rtcId, dbHelper));
                    ((TextView) rTimerCntr.contentView.findViewById(R.id.time_tv)).setText("0:00:00 s");
                    rTimerCntr.popupWindow.setOnDismissListener(new PopupDismissListener(rTimerCntr, timerCallback));
                    // a stored start time means the clock is still running
                    if (values.getAsLong(self.getString(R.string.tc_rsv_rtc_start_ts)) > 0L) {
                        try {
                            // The flag set here is the value that setPlayPauseIcon receives below,
                            // so the icon depends on whether a start timestamp was stored.
                            rTimerCntr.timerThread.cancelled = true;
                        } catch (Exception e) {
                            // ignored
                        }
                        try {
                            // Thread.start throws IllegalThreadStateException if it is called
                            // twice, so the isAlive check and the swallowed exceptions let the
                            // popup still open if starting fails.
                            if (!rTimerCntr.timerThread.isAlive()) {
                                rTimerCntr.timerThread.start();
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    FooterTimerController.setPlayPauseIcon(rTimerCntr.contentView, rTimerCntr.timerThread.cancelled);
                    // Overwrites the placeholder text set above with a value computed from the
                    // stored start timestamp and the accumulated duration.
                    FooterTimerController.updateTimerDisplay(rTimerCntr.contentView, values.getAsLong(self.getString(R.string.tc_rsv_rtc_start_ts)),
                            values.getAsLong(self.getString(R.string.tc_rsv_rtc_duration_ms)));
                    popupDialog.show(self, view, AppUtils.getThemeIndex(self));
                }
                return;
            }
            case 6:
                // Eleven reminder options are offered, and the clicked one is handled by
                // activity.ownerListener.
                BackupUtils.showPopupButtons(R.layout.sel_rmd_dlg, activity.ownerListener, view, activity.self, activity.self.getString(R.string.text_Remind),
                        new int[]{R.id.btn_normd, R.id.rmd_5m, R.id.rmd_15m, R.id.rmd_30m, R.id.rmd_1h, R.id.rmd_2h, R.id.rmd_4h, R.id.rmd_1d8, R.id.rmd_1d11, R.id.rmd_1d16, R.id.rmd_1d19});
                return;
            case 7:
                // On a device that cannot send SMS, the click does nothing.
                if (PhoneIntents.isSmsCapable(activity.self)) {
                    PermissionChecker permissionChecker = new PermissionChecker();
                    boolean isPermitted = PermissionChecker.hasSmsPermissions(activity.self);
                    if(!isPermitted) {
                        // Without SMS permission, no menu opens; a DelayedTask carrying the
                        // PermissionChecker is posted to the activity handler instead.
                        activity.handler.post(new DelayedTask(this, permissionChecker, 5));
                    } else {
                        // The SMS list has ten options and leaves out the five-minute option
                        // offered in the plain reminder list.
                        BackupUtils.showPopupButtons(R.layout.sel_sms_rmd_dlg, activity.reminderListener, view, activity.self, activity.self.getString(R.string.text_SmsRemind),
                                new int[]{R.id.btn_normd, R.id.rmd_15m, R.id.rmd_30m, R.id.rmd_1h, R.id.rmd_2h, R.id.rmd_4h, R.id.rmd_1d8, R.id.rmd_1d11, R.id.rmd_1d16, R.id.rmd_1d19});
                    }
                }
                return;
            case 8:
                ((EditText)activity.findViewById(R.id.appt_note)).append("\n------\n");
                return;
            case 9:
                // The date and time formats follow the device locale and its 12/24-hour setting.
                DateFormat df = android.text.format.DateFormat.getDateFormat(activity.self.getApplicationContext());
                DateFormat tf = android.text.format.DateFormat.getTimeFormat(activity.self.getApplicationContext());
                EditText editText = (EditText)activity.findViewById(R.id.appt_note);
                // The stamp is appended as " * date  time *  " to the end of the appointment note.
                editText.append(" * "+df.format(new Date())+"  "+tf.format(new Date()) + " *  ");
                return;
            case 10:
                ((EditText)activity.findViewById(R.id.progress_edit)).append("\n------\n");
                return;
            case 11:
                DateFormat df2 = android.text.format.DateFormat.getDateFormat(activity.self.getApplicationContext());
                DateFormat tf2 = android.text.format.DateFormat.getTimeFormat(activity.self.getApplicationContext());
                EditText editText2 = (EditText)activity.findViewById(R.id.progress_edit);
                editText2.append(" * "+df2.format(new Date())+"  "+tf2.format(new Date()) + " *  ");
                return;
            case 12:
                Intent sServiceActivity = new Intent(activity.getApplicationContext(), ServiceSelectAct.class);
                // The current service codes are passed under the key svi, and the result returns
                // with request code 43612.
                sServiceActivity.putExtra("svi", activity.serviceCodes);
                activity.startActivityForResult(sServiceActivity, 43612);
                return;
            case 13:
                RelativeLayout runningCircleProgressRl = (RelativeLayout)activity.findViewById(R.id.running_circle_progress_rl);
                // The spinner is shown first, and the work is posted 20 ms later, so the UI thread
                // can draw the spinner before the DispatchTask runs.
                runningCircleProgressRl.setVisibility(View.VISIBLE);
                activity.handler.postDelayed(new DispatchTask(this, view, 10, false), 20L);
                return;
            case 14:
                activity.handleButtonClick(view);
                return;
            case 15: {
                AddAppointmentActivity self = activity.self;
                long vehicleId = activity.vehicleId;
                // A vehicleId of -2 leads to the vehicle list. It opens with md 1 and the customer
                // id as oid, and its result returns with request code 17982.
                if (vehicleId == -2L) {
                    if (activity.customerId == -2L) {
                        Intent addCust = new Intent(activity.getApplicationContext(), ActVehiclesList.class);
                        addCust.putExtra("md", 1);
                        addCust.putExtra("oid", activity.customerId);
                        activity.startActivityForResult(addCust, 17982);
                    } else {
                        Intent sCustomerActivity = new Intent(activity.getApplicationContext(), ActVehiclesList.class);
                        sCustomerActivity.putExtra("md", 1);
                        sCustomerActivity.putExtra("oid", activity.customerId);
                        activity.startActivityForResult(sCustomerActivity, 17982);
                    }
                } else {
                    // Asks whether files of kind 107 exist for this vehicle, so the files row can
                    // be hidden when there are none.
                    boolean hasImages = AppUtils.hasFiles(107, vehicleId, self, activity.dbHelper);
                    long selVehicleId = activity.vehicleId;
                    String regNo = ((TextView)activity.findViewById(R.id.vehicle_reg_no_tv)).getText().toString();
                    // Each ClickAction receives the window, this handler, the vehicle id and an
                    // index: 0 for timeline, 1 for edit, 2 for delete and 3 for files.
                    MultiActionHandler actionCallback = new MultiActionHandler(0, this, view);
                    view.getContext();
                    PopupDialog popupDialog = new PopupDialog(16, false);
                    popupDialog.inflate(self, R.layout.edit_tline_del_dlg);
                    View dialogView = (View) popupDialog.contentView;
                    PopupWindow window = (PopupWindow) popupDialog.popupWindow;
                    // The popup title is the registration number currently shown on screen, not a
                    // value read from the database.
                    popupDialog.setTitle(regNo);
                    dialogView.findViewById(R.id.timeline_btn).setOnClickListener(new ClickAction(window, actionCallback, selVehicleId, 0));
                    dialogView.findViewById(R.id.edit_btn).setOnClickListener(new ClickAction(window, actionCallback, selVehicleId, 1));
                    dialogView.findViewById(R.id.delete_btn).setOnClickListener(new ClickAction(window, actionCallback, selVehicleId, 2));
                    if (!hasImages) {
                        dialogView.findViewById(R.id.cu_files_ll).setVisibility(View.GONE);
                    } else {
                        dialogView.findViewById(R.id.cu_files_btn).setOnClickListener(new ClickAction(window, actionCallback, selVehicleId, 3));
                    }
                    popupDialog.show(self, view, AppUtils.getThemeIndex(self));
                }
                return;
            }
            case 16: {
                AddAppointmentActivity self = activity.self;
                long customerId = activity.customerId;
                // A customerId of -2 opens the customer list with ppm true, and the result returns
                // with request code 17904.
                if (customerId == -2L) {
                    Intent addCust = new Intent(activity.getApplicationContext(), CustomersActivity.class);
                    addCust.putExtra("ppm", new Boolean(true));
                    activity.startActivityForResult(addCust, 17904);
                } else {
                    ContentValues values = AppUtils.getUserValues(customerId, self, activity.dbHelper);
                    // If the customer record is missing or empty, the click ends without a popup.
                    if (values == null || values.size() == 0) {
                        return;
                    }
                    String usurname = values.getAsString(self.getString(R.string.tc_user_surname));
                    if (!usurname.isEmpty()) {
                        usurname.concat(" ");
                    }
                    values.getAsString(self.getString(R.string.tc_user_name));
                    // useGsm is true for any setting except N, but gsmEnabled below needs exactly
                    // Y. So a value such as X leaves the call and SMS rows hidden by gsmEnabled,
                    // even though useGsm would allow them.
                    boolean useGsm = !AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_useGsm)).trim().equals("N");
                    DbHelper dbHelper = activity.dbHelper;
                    values.getAsString(self.getString(R.string.tc_user_tel_no));
                    long selCustomerId = activity.customerId;
                    // The listener stored in activity.endTimeListener handles the customer popup
                    // buttons.
                    AddAppointmentHandler customerListener = activity.endTimeListener;
                    TextView customerTv = (TextView) activity.findViewById(R.id.customer_tv);
                    PopupDialog popupDialog = new PopupDialog(16, false);
                    popupDialog.inflate(self, R.layout.cu_list_item_dialog);
                    View dialogView = (View) popupDialog.contentView;
                    PopupWindow window = (PopupWindow) popupDialog.popupWindow;
                    popupDialog.setTitle(customerTv.getText().toString());
                    dialogView.findViewById(R.id.delete_btn_ll).setVisibility(View.VISIBLE);
                    boolean gsmEnabled = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_useGsm))
                            .trim().equals("Y");
                    // The call row is hidden unless GSM is set to Y and the device can place voice
                    // calls.
                    if (!gsmEnabled || !PhoneIntents.isVoiceCapable(self)) {
                        dialogView.findViewById(R.id.call_btn_ll).setVisibility(View.GONE);
                    }
                    if (!gsmEnabled || !PhoneIntents.isSmsCapable(self)) {
                        dialogView.findViewById(R.id.sms_btn_ll).setVisibility(View.GONE);
                    }
                    // bit 1: phone contact available, bit 2: e-mail contact available
                    int contactFlags = AppUtils.getUserContactFlags(selCustomerId, self, dbHelper);
                    dialogView.findViewById(R.id.gpsloc_btn_ll).setVisibility(View.GONE);
                    int[] buttonIds = {R.id.timeline_btn_ll, R.id.edit_btn_ll, R.id.email_btn_ll, R.id.sms_btn_ll,
                            R.id.call_btn_ll, R.id.whatsapp_ll, R.id.cu_files_ll, R.id.delete_btn_ll};
                    // The loop handles each of the eight rows. The email row is bound only if bit
                    // 2 is set. The SMS and call rows are bound only when useGsm holds and bit 1
                    // is set. The messaging-app row is bound only if that app is installed and bit
                    // 1 is set. The other rows are always bound. For example, with flags 1 the
                    // email row is hidden and SMS is bound. A row hidden above stays hidden even
                    // if it is bound here, because nothing makes it visible again.
                    for (int ix = 0; ix < 8; ix++) {
                        int buttonId = buttonIds[ix];
                        if (buttonId == R.id.email_btn_ll) {
                            if ((contactFlags & 2) != 0) {
                                AppUtils.bindPopupButtons(dialogView, window, customerListener, buttonId, selCustomerId);
                            } else {
                                dialogView.findViewById(buttonId).setVisibility(View.GONE);
                            }
                        } else if (buttonId != R.id.sms_btn_ll && buttonId != R.id.call_btn_ll) {
                            if (buttonId == R.id.whatsapp_ll) {
                                if (BackupUtils.isWhatsAppInstalled(self) && (contactFlags & 1) != 0) {
                                    dialogView.findViewById(R.id.whatsapp_ll).setVisibility(View.VISIBLE);
                                    AppUtils.bindPopupButtons(dialogView, window, customerListener, buttonId, selCustomerId);
                                } else {
                                    dialogView.findViewById(buttonId).setVisibility(View.GONE);
                                }
                            } else {
                                AppUtils.bindPopupButtons(dialogView, window, customerListener, buttonId, selCustomerId);
                            }
                        } else if (useGsm && (contactFlags & 1) != 0) {
                            AppUtils.bindPopupButtons(dialogView, window, customerListener, buttonId, selCustomerId);
                        } else {
                            dialogView.findViewById(buttonId).setVisibility(View.GONE);
                        }
                    }
                    // Files of kind 101 are checked for the customer, and the files row is hidden
                    // after binding when none exist.
                    if (!AppUtils.hasFiles(101, selCustomerId, self, dbHelper)) {
                        dialogView.findViewById(R.id.cu_files_ll).setVisibility(View.GONE);
                    }
                    // The timeline row is hidden after the loop has bound it, and the search row
                    // takes its place with its own CustomerClickListener.
                    dialogView.findViewById(R.id.timeline_btn_ll).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.search_btn_ll).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.search_btn).setOnClickListener(new CustomerClickListener(window, self, selCustomerId));
                    // The popup is anchored on the customer text view, not on the clicked view.
                    popupDialog.show(self, customerTv, AppUtils.getThemeIndex(self));
                }
                return;
            }
            case 17:
                // The delete confirmation has an empty title, and its answer goes to
                // activity.smsReminderListener.
                BackupUtils.showConfirmDeleteDialog(view,
                            "", activity.getString(R.string.text_DeleteRsvQ), activity.smsReminderListener, false);
                return;
            case 18:
                DatePickerHelper datePickerHelperR = new DatePickerHelper();
                // The picker starts at the activity's year, month and day, and the chosen date
                // returns through a MessageDispatcher tagged 27.
                datePickerHelperR.showDatePicker(activity.self, activity.year, activity.month, activity.day,
                        R.id.date_btn, new MessageDispatcher(27, this), activity.findViewById(R.id.date_btn));
                return;
            default:
                int clickedTsbId = R.id.begin_time_btn;
                Integer.parseInt(AppDatabaseSetup.getConfigValue(activity.self,
                        activity.self.getString(R.string.app_cfg_param_time_slot_size)));
                TimePickerHelper timePickerHelper = new TimePickerHelper();
                // Same as case 0, but for the begin time, starting at startHour and startMinute
                // and reporting through a MessageDispatcher tagged 28.
                timePickerHelper.showDialog(activity.self, activity.startHour, activity.startMinute, 5, -1, -1, clickedTsbId,
                        new MessageDispatcher(28, this), (TextView)activity.findViewById(R.id.begin_time_btn));
                return;
        }
    }
}
