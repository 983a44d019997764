/*
 * Handles messages for the appointment editing screen and writes results straight into the
 * AddAppointmentActivity's public fields and views, with the branch picked by the mode given at
 * construction. Mode 0 maps a duration button to minutes, recomputes the end time and enables or
 * dims OK depending on overlap with existing reservations. Mode 1 sets the employee, mode 2 runs
 * the permission check, mode 3 sets the group, and mode 4 runs customer actions such as edit,
 * delete, call, SMS, email, files and chat. Modes 5 and 6 store reminder minutes, and any other
 * mode deletes the open appointment when OK is pressed. The boolean result tells the Handler
 * whether the message counts as consumed.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.absences.ui.MessageDispatcher;
import app.config.AppDatabaseSetup;
import app.permission.ReminderScheduler;
import app.permission.SmsNotifier;
import app.permission.PermissionChecker;
import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;

import java.util.Calendar;

public final class AddAppointmentHandler implements Handler.Callback {

    public final int mode;
    public final AddAppointmentActivity activity;

    /**
     * Fixes mode 2, whose branch runs the static permission check on the activity.
     */
    public AddAppointmentHandler(AddAppointmentActivity activity, PermissionChecker permChecker) {
        mode = 2;
        this.activity = activity;
    }

    public AddAppointmentHandler(AddAppointmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Starts as consumed; branches that reject the message or leave it to the Handler set it
        // to false.
        boolean retVal = true;
        switch (mode) {
            case 0:
                // msg.arg1 carries the id of the tapped duration button, and each id maps to a
                // fixed number of minutes. For example, the 1h30min button gives 90.
                switch (msg.arg1) {
                    case R.id.btn_rsvDur_5min: // 5min
                        activity.durationMinutes = 5;
                        break;
                    case R.id.btn_rsvDur_10min: // 10min
                        activity.durationMinutes = 10;
                        break;
                    case R.id.btn_rsvDur_15min: // 15min
                        activity.durationMinutes = 15;
                        break;
                    case R.id.btn_rsvDur_20min: // 20min
                        activity.durationMinutes = 20;
                        break;
                    case R.id.btn_rsvDur_30min: // 30min
                        activity.durationMinutes = 30;
                        break;
                    case R.id.btn_rsvDur_45min: // 45min
                        activity.durationMinutes = 45;
                        break;
                    case R.id.btn_rsvDur_1h: // 1h
                        activity.durationMinutes = 60;
                        break;
                    case R.id.btn_rsvDur_1h5: // 1h30min
                        activity.durationMinutes = 90;
                        break;
                    case R.id.btn_rsvDur_2h: // 2h
                        activity.durationMinutes = 120;
                        break;
                    case R.id.btn_rsvDur_2h5: // 2h30min
                        activity.durationMinutes = 150;
                        break;
                    case R.id.btn_rsvDur_3h: // 3h
                        activity.durationMinutes = 180;
                        break;
                    case R.id.btn_rsvDur_3h5: // 3h30min
                        activity.durationMinutes = 210;
                        break;
                    case R.id.btn_rsvDur_4h: // 4h
                        activity.durationMinutes = 240;
                        break;
                    case R.id.btn_rsvDur_4h5: // 4h30min
                        activity.durationMinutes = 270;
                        break;
                    case R.id.btn_rsvDur_5h: // 5h
                        activity.durationMinutes = 300;
                        break;
                    case R.id.btn_rsvDur_6h: // 6h
                        activity.durationMinutes = 360;
                        break;
                    case R.id.btn_rsvDur_7h: // 7h
                        activity.durationMinutes = 420;
                        break;
                    case R.id.btn_rsvDur_8h: // 8h
                        activity.durationMinutes = 480;
                        break;
                    case R.id.btn_rsvDur_10h: // 10h
                        activity.durationMinutes = 600;
                        break;
                    case R.id.btn_rsvDur_12h: // 12h
                        activity.durationMinutes = 720;
                        break;
                    default:
                        // An unknown id returns early and leaves the duration, end time and OK
                        // button as they were.
                        return true;
                }

                // Rebuilds the start instant from the activity's date and start fields. Seconds
                // are zeroed, but milliseconds keep the current clock value.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.SECOND, 0);

                c.set(Calendar.YEAR, activity.year);
                c.set(Calendar.MONTH, activity.month);
                c.set(Calendar.DATE, activity.day);
                c.set(Calendar.HOUR_OF_DAY, activity.startHour);
                c.set(Calendar.MINUTE, activity.startMinute);
                // The day of month is read before the duration is added, so the comparison below
                // can tell whether the end falls on the next day. The largest duration, 720
                // minutes, can move the end at most one day forward.
                int dayOfMonth = c.get(Calendar.DATE);
                c.add(Calendar.MINUTE, activity.durationMinutes);

                if (dayOfMonth == c.get(Calendar.DATE)) // Ha azonos napra esik akkor a meghatarozott az. Ha utobbira jut akkor a 0 perc az.
                {
                    // Same-day case: a start of 10:00 plus 90 minutes stores an end of 11:30.
                    activity.endHour = c.get(Calendar.HOUR_OF_DAY);
                    activity.endMinute = c.get(Calendar.MINUTE);
                } else {
                    // Caps the end at 24:00 on the start day. For example, 22:30 plus 120 minutes
                    // lands on 00:30 of the next date, so endHour 24 and endMinute 0 are stored
                    // instead.
                    activity.endHour = 24;
                    activity.endMinute = 0;
                }
                activity.refreshDateLabels();
                activity.refreshDurationLabel();

                // Ellenőrzi a foglalás átfedését
                AppDatabaseSetup.loadConfig(activity.self);
                // Config is loaded first, then the whole new interval is tested against existing
                // reservations. An overlap makes OK unclickable at 70% opacity; otherwise OK
                // becomes clickable and fully opaque again.
                if (AppUtils.isWithinReservation(activity.self, activity.dbHelper, AddAppointmentActivity.employeeId, activity.year, activity.month, activity.day, activity.startHour, activity.startMinute, activity.durationMinutes)) {
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(false);
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha(0.7f);
                } else {
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(true);
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha(1.0f);
                }
                break;

            case 1:
                // A null obj means no employee was chosen. Returning false leaves the message
                // unhandled and the static employeeId unchanged.
                if (msg.obj == null) {
                    retVal = false;
                } else {
                    // employeeId is a static field of the activity class, so every instance shares
                    // it. The overlap check and the message template below also read it.
                    AddAppointmentActivity.employeeId = (Long) msg.obj;
                    activity.refreshEmployeeLabel();
                }
                break;

            case 2:
                // Always returns false after the check, so the Handler's own handleMessage still
                // runs.
                PermissionChecker.check(activity.self);
                retVal = false;
                break;

            case 3:
                // obj must be a non-null Long; null fails on unboxing and any other type fails on
                // the cast.
                long groupId = (Long) msg.obj;
                activity.setGroup(groupId);
                break;

            case 4:
                long custId = (Long) msg.obj;
                AddAppointmentActivity self = activity.self;
                // Customer values are loaded once and shared by every action below. An unknown
                // customer returns false before any action runs.
                ContentValues customerVals = AppUtils.getUserValues(custId, self, activity.dbHelper);
                if (customerVals == null) {
                    retVal = false;
                    break;
                }
                // The phone number is read before the action is known, because call, SMS and chat
                // all use it.
                String phoneNr = customerVals.getAsString(self.getString(R.string.tc_user_tel_no));

                // arg1 is the id of the tapped view, and each action accepts both its button id
                // and its row id.
                switch (msg.arg1) {
                    case R.id.edit_btn:
                    case R.id.edit_btn_ll: // Edit customer
                        Intent editIntent = new Intent(activity.getApplicationContext(), CreateUserActivity.class);
                        editIntent.putExtra("user_db_id", custId);
                        // The request code comes from the ADD_USER_ACTIVITY_ID integer resource,
                        // so the result coming back from the customer editor can be matched in
                        // onActivityResult.
                        activity.startActivityForResult(editIntent, activity.getApplicationContext().getResources().getInteger(R.integer.ADD_USER_ACTIVITY_ID));
                        break;

                    case R.id.delete_btn:
                    case R.id.delete_btn_ll:

                        // A negative vehicleId means no vehicle is set. When a vehicle is set and
                        // its owner id equals this screen's customerId, a hint dialog is shown and
                        // the break skips the delete dialog.
                        if (activity.vehicleId >= 0l) {
                            ContentValues vehicleContentVal = BackupUtils.loadVehicle(activity.vehicleId, self, activity.dbHelper);

                            if (vehicleContentVal != null && vehicleContentVal.size() > 0) {
                                if (activity.customerId == vehicleContentVal.getAsLong(activity.getString(R.string.tc_veh_owner_id))) {
                                    String title = "";
                                    String hint = activity.getString(R.string.text_VehicleHasOwnerEx);
                                    AppUtils.showUsageHintDialog(self, title, hint, new ErrorMessageHandler(0));
                                    break;
                                }
                            }
                        }

                        // Delete customer
                        View deleteBtnView = activity.findViewById(R.id.delete_btn);
                        // The delete is not done here. The confirmation dialog gets a
                        // MessageDispatcher built with code 25 and this handler.
                        MessageDispatcher dispatcher = new MessageDispatcher(25, this);
                        AppUtils.showDeleteReservationDialog(deleteBtnView, dispatcher);
                        break;

                    case R.id.call_btn_ll: // Call customer
                    case R.id.call_btn:
                        // A number shorter than four characters after trimming counts as absent,
                        // and nothing is dialled.
                        if (phoneNr.trim().length() < 4) {
                            break;
                        }
                        PhoneIntents.dialNumber(self, phoneNr);
                        break;

                    case R.id.sms_btn_ll: // Send an individual sms to a customer
                    case R.id.sms_btn:
                    case R.id.email_btn:
                    case R.id.email_btn_ll:
                        // The text is built from a stored template by plain string replacement of
                        // each placeholder, and the date placeholder becomes the activity's
                        // emptyText. The vehicle and employee placeholders are only replaced when
                        // a vehicle or a non-negative employee id is set; otherwise they stay in
                        // the text.
                        String message = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.appCfg_msgExtTemplate));

                        // Dátum
                        String parsedMessage = message.replace(activity.getApplicationContext().getString(R.string.smsPattern_date), activity.emptyText);

                        // Időtartam
                        parsedMessage = parsedMessage.replace(self.getString(R.string.smsPattern_duration), BackupUtils.formatDuration(self, activity.durationMinutes));

                        // Keresztnév, vezetéknév
                        parsedMessage = parsedMessage.replace(self.getString(R.string.smsPattern_fname), AppUtils.getUserDisplayName(0, custId, self, activity.dbHelper));
                        parsedMessage = parsedMessage.replace(self.getString(R.string.smsPattern_name), AppUtils.getUserDisplayName(1, custId, self, activity.dbHelper));

                        // jármű
                        if (activity.vehicleId >= 0l) {
                            ContentValues vehicleContentVal = BackupUtils.loadVehicle(activity.vehicleId, self, activity.dbHelper);
                            if (vehicleContentVal != null && vehicleContentVal.size() > 0) {
                                parsedMessage = parsedMessage.replace(self.getString(R.string.smsPattern_vehicle), vehicleContentVal.getAsString(activity.getString(R.string.tc_veh_registration_no)));
                            }
                        }

                        // dolgozó
                        if (AddAppointmentActivity.employeeId >= 0l) {
                            parsedMessage = parsedMessage.replace(activity.getApplicationContext().getString(R.string.smsPattern_employee), BackupUtils.employeeName(AddAppointmentActivity.employeeId, activity.getApplicationContext(), activity.dbHelper));
                        }

                        // aláírás
                        parsedMessage = parsedMessage.replace(self.getString(R.string.smsPattern_signature), AppDatabaseSetup.getConfigValue(self, self.getString(R.string.app_cfg_param_sms_sign)));

                        // The sms ids send an SMS and the email ids send an email; both the button
                        // and its _ll row are handled.
                        if (msg.arg1 == R.id.sms_btn || msg.arg1 == R.id.sms_btn_ll)  ///// SMS
                        {
                            // SMS uses the same four-character minimum as calling, and a shorter
                            // number skips sending without notice.
                            if (phoneNr.trim().length() < 4) {
                                break;
                            }
                            PhoneIntents.sendSms(self, phoneNr, parsedMessage);
                        } else if (msg.arg1 == R.id.email_btn || msg.arg1 == R.id.email_btn_ll)  ///// EMAIL
                        {
                            String emailAddr = customerVals.getAsString(self.getString(R.string.tc_user_email));
                            // An address shorter than four characters after trimming skips the
                            // email.
                            if (emailAddr.trim().length() < 4) {
                                break;
                            }
                            // ACTION_SEND with type message/rfc822 asks the chooser for
                            // email-capable apps. The customer's address is the only recipient and
                            // the built text is the body.
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddr});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, " ... ?");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, parsedMessage);
                            emailIntent.setType("message/rfc822");
                            activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.text_email)));
                        }
                        break;

                    case R.id.cu_files_btn:
                    case R.id.cu_files_ll:
                        // Opens the files screen for this customer, with pid set to the customer
                        // id and pt set to 101.
                        Intent intent = new Intent(self, ActWellaVia.class);
                        intent.putExtra("pid", custId);
                        intent.putExtra("pt", 101);
                        activity.startActivity(intent);
                        break;

                    case R.id.whatsapp_btn:
                    case R.id.whatsapp_ll:
                        // The chat name is the surname followed by the first name, or only the
                        // surname text when that text is empty.
                        String custName = "" + customerVals.getAsString(activity.getString(R.string.tc_user_surname));
                        BackupUtils.openWhatsAppChat(self, phoneNr,
                                !custName.isEmpty()
                                        ? custName + " " + customerVals.getAsString(activity.getString(R.string.tc_user_name))
                                        : custName);
                        break;
                }
                break;

            case 5: // Set pre-reminder minutes returned value
                if (msg.obj != null) {
                    // arg1 holds the chosen minutes and obj holds the label text; a null obj keeps
                    // the previous setting.
                    activity.reminderMinutes = msg.arg1;
                    ((TextView) activity.findViewById(R.id.rsv_rmdmins_btn)).setText((String) msg.obj);
                    activity.refreshReminderIcon();
                }
                break;

            case 6: // SMS
                if (msg.obj != null) {
                    // Same steps as mode 5, applied to the SMS reminder field, its button and its
                    // icon.
                    activity.smsReminderMinutes = msg.arg1;
                    ((TextView) activity.findViewById(R.id.rsv_sms_rmdmins_btn)).setText((String) msg.obj);
                    activity.refreshSmsReminderIcon();
                }
                break;

            default:
                AddAppointmentActivity self1 = activity.self;

                // Deletion runs only for the OK button, on an existing appointment (id not -1), on
                // a screen that is not read-only. The automatic SMS of kind 2 is sent before the
                // row is deleted, and then the reminders are rebuilt from the database.
                if (msg.arg1 == R.id.ok_btn && AddAppointmentActivity.appointmentId != -1 && !activity.readOnly) {
                    // töröljük a foglalást!!
                    SmsNotifier.sendAutoSms(2, AddAppointmentActivity.appointmentId, self1, activity.dbHelper);
                    BackupUtils.deleteReservation(AddAppointmentActivity.appointmentId, self1, activity.dbHelper);

                    ReminderScheduler.rebuildReminders(activity.getApplicationContext(), activity.dbHelper);
                    // Reports RESULT_OK to the starting activity, then closes the screen.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                // Every path in this branch returns false, including the one that deletes.
                retVal = false;
                break;
        }
        return retVal;
    }
}
