/*
 * Handles messages for the vehicle screen, with action choosing the role: action 0 takes the
 * answer of the vehicle delete dialog, any other action takes the owner dialog's buttons. Each
 * message carries the pressed view id in arg1. The owner actions read the owner's stored values
 * through AppUtils, build texts from configured templates, and start email, SMS, phone, WhatsApp,
 * customer list or user form activities from the ActVehicle.
 */
package app.vehicles;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;

import app.config.AppDatabaseSetup;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.PhoneIntents;
import app.absences.ui.MessageDispatcher;

import s.StringBuilderUtils;

public final class VehicleHolder implements Handler.Callback {
    public final int action;
    public final ActVehicle vehicle;

    public VehicleHolder(ActVehicle activity, int i) {
        this.action = i;
        this.vehicle = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.action) {
            case 0: {
                // confirmation of the vehicle delete dialog
                boolean handled;
                // Any button other than ok_btn leaves the vehicle untouched and reports the
                // message as unhandled.
                if (message.arg1 != R.id.ok_btn) {
                    handled = false;
                } else {
                    String[] whereArgs = new String[1];
                    ActVehicle actVehicle = this.vehicle;
                    // The row is deleted by _id from the vehicle table and the screen finished;
                    // the id is bound as a string, e.g. 42 becomes "42".
                    whereArgs[0] = "" + actVehicle.vehicleId;
                    actVehicle.dbHelper.getWritableDatabase().delete(actVehicle.getString(R.string.tbl_vehicle), "_id = ?", whereArgs);
                    actVehicle.finish();
                    handled = true;
                }
                return handled;
            }
            default: {
                // owner menu actions
                ActVehicle actVehicle = this.vehicle;
                ActVehicle activity = actVehicle.activity;
                switch (message.arg1) {
                    case R.id.menu_call:
                    case R.id.menu_send_email:
                    case R.id.menu_send_sms: {
                        // Call, email and SMS share one lookup: with no stored values for ownerId
                        // the action is dropped silently.
                        ContentValues values = AppUtils.getUserValues(actVehicle.ownerId, activity, actVehicle.dbHelper);
                        if (values == null) {
                            break;
                        }
                        String telNo = values.getAsString(actVehicle.getString(R.string.tc_user_tel_no)).trim();
                        // The template has each smsPattern_fname occurrence replaced by display
                        // name variant 0, then each smsPattern_name by variant 1, then each
                        // smsPattern_signature by the sms_sign setting.
                        String template = AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.appCfg_msgSimpleTemplate));
                        String fnamePattern = activity.getString(R.string.smsPattern_fname);
                        DbHelper dbHelper = actVehicle.dbHelper;
                        String withFname = template.replace(fnamePattern, AppUtils.getUserDisplayName(0, actVehicle.ownerId, activity, dbHelper));
                        String namePattern = activity.getString(R.string.smsPattern_name);
                        DbHelper dbHelper1 = actVehicle.dbHelper;
                        String messageText = withFname.replace(namePattern, AppUtils.getUserDisplayName(1, actVehicle.ownerId, activity, dbHelper1))
                                .replace(activity.getString(R.string.smsPattern_signature),
                                AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.app_cfg_param_sms_sign)));
                        int arg1 = message.arg1;
                        if (arg1 == R.id.menu_send_email) {
                            String email = values.getAsString(activity.getString(R.string.tc_user_email)).trim();
                            // Email needs an address of at least four characters after trimming;
                            // shorter values, an empty one included, end the action.
                            if (email.length() < 4) {
                                break;
                            }
                            // The SEND intent uses type message/rfc822 and is wrapped in a chooser
                            // titled with text_email.
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                            intent.putExtra("android.intent.extra.SUBJECT", " ... ?");
                            intent.putExtra("android.intent.extra.TEXT", messageText);
                            intent.setType("message/rfc822");
                            actVehicle.startActivity(Intent.createChooser(intent,
                                    actVehicle.getResources().getString(R.string.text_email)));
                            break;
                        }
                        if (arg1 == R.id.menu_send_sms) {
                            // The same four-character minimum on the trimmed phone number applies
                            // to SMS and, below, to calling.
                            if (telNo.length() < 4) {
                                break;
                            }
                            PhoneIntents.sendSms(activity, telNo, messageText);
                            break;
                        }
                        // Reaching here means arg1 was menu_call.
                        if (telNo.length() < 4) {
                            break;
                        }
                        PhoneIntents.dialNumber(activity, telNo);
                        break;
                    }
                    case R.id.menu_change: {
                        // Opens the customer list with ppm true under 10101, the same request the
                        // vehicle screen's owner button makes.
                        Intent intent = new Intent(actVehicle.getApplicationContext(), CustomersActivity.class);
                        intent.putExtra("ppm", new Boolean(true));
                        actVehicle.startActivityForResult(intent, 10101);
                        break;
                    }
                    case R.id.menu_delete:
                        // The confirmation is anchored on owner_btn and answered through a
                        // MessageDispatcher built with 17 and this handler.
                        BackupUtils.showConfirmDeleteDialog(actVehicle.findViewById(R.id.owner_btn), actVehicle.getString(R.string.text_delete) + "?", "",
                                new MessageDispatcher(17, this), false);
                        break;
                    case R.id.menu_edit: {
                        Intent intent = new Intent(actVehicle.getApplicationContext(), CreateUserActivity.class);
                        // The owner's id goes as user_db_id and the result returns under 10100.
                        intent.putExtra("user_db_id", actVehicle.ownerId);
                        actVehicle.startActivityForResult(intent, 10100);
                        break;
                    }
                    case R.id.menu_whatsapp: {
                        ContentValues values = AppUtils.getUserValues(actVehicle.ownerId, activity, actVehicle.dbHelper);
                        if (values == null) {
                            break;
                        }
                        String telNo = values.getAsString(actVehicle.getString(R.string.tc_user_tel_no)).trim();
                        // The chat label is surname and name joined by a space when the surname
                        // string is non-empty, e.g. S and N give "S N"; otherwise the empty
                        // surname is passed.
                        String surname = "" + values.getAsString(actVehicle.getString(R.string.tc_user_surname));
                        BackupUtils.openWhatsAppChat(activity, telNo,
                                !surname.isEmpty()
                                ? StringBuilderUtils.concat(surname, " ").append(values.getAsString(actVehicle.getString(R.string.tc_user_name)))
                                .toString() : surname);
                        break;
                    }
                    default:
                        break;
                }
                // The owner actions always report the message as unhandled, whatever arg1 was.
                return false;
            }
        }
    }
}
