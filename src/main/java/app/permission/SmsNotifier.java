/*
 * Turns reservations into personalised SMS texts and passes them to an external service through
 * one foreground-service Intent per call. sendAutoSms works on a single reservation id loaded
 * through BackupUtils, while sendDailyAutoSms queries every reservation of one day in the
 * APPOINTMENT_STATE_OK state, optionally for one employee. Both stop early unless the device can
 * send SMS, the useGsm setting is "Y" and SMS permissions are held, and for modes 1 and 2 the
 * matching auto-SMS flag must be "1". Reservations starting before now are skipped, and each
 * listed person with a usable phone number adds one entry to three index-aligned lists of names,
 * numbers and texts.
 */
package app.permission;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.R;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import ra.ColumnResolver;
import s.StringBuilderUtils;
import app.permission.PermissionChecker;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CommonUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.PhoneIntents;

public abstract class SmsNotifier {

    /**
     * Mode 1 uses the created flag and template, mode 2 the cancelled ones; the template gets
     * date, duration, first name, name, employee, vehicle and signature placeholders replaced
     * before sending.
     */
    public static void sendAutoSms(int sendSmsAutoOn, long rsvId, Context context, DbHelper dbHelper) {
        String str;
        ContentValues loadVehicle;
        // Config values are trimmed before comparison, so " Y " passes but "y" does not.
        if (!PhoneIntents.isSmsCapable(context)
                || !AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y")
                || !PermissionChecker.hasSmsPermissions(context)) {
            return;
        }
        // Only modes 1 and 2 have a flag to check; any other value skips this check but later
        // returns at template selection once a recipient qualifies, so nothing is sent.
        if (sendSmsAutoOn == 1) {
            if (!AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_autoSmsOnRsvCreated)).trim().equals("1")) {
                return;
            }
        } else if (sendSmsAutoOn == 2) {
            if (!AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_autoSmsOnRsvCancelled)).trim().equals("1")) {
                return;
            }
        }
        // A null or empty result ends the call with nothing sent.
        ContentValues loadReservation = BackupUtils.loadReservation(rsvId, context, dbHelper);
        if (loadReservation == null || loadReservation.size() == 0) {
            return;
        }
        // The same index in the three lists holds one recipient's display name, phone number and
        // text; they are always appended together, keeping their sizes equal.
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ArrayList arrayList3 = new ArrayList<>();
        arrayList.clear();
        arrayList2.clear();
        arrayList3.clear();
        Calendar calendar2 = Calendar.getInstance();
        // Field 13 is Calendar.SECOND, so seconds are zeroed; the following set replaces year,
        // month, day, hour of day and minute with the reservation's stored values.
        calendar2.set(13, 0);
        calendar2.set(
                CommonUtils.getIntValue(context, R.string.tc_rsv_year, loadReservation),
                CommonUtils.getIntValue(context, R.string.tc_rsv_month, loadReservation),
                CommonUtils.getIntValue(context, R.string.tc_rsv_day, loadReservation),
                CommonUtils.getIntValue(context, R.string.tc_rsv_hour, loadReservation),
                CommonUtils.getIntValue(context, R.string.tc_rsv_minute, loadReservation)
        );
        // A start strictly earlier than the current time ends the call; a start equal to now still
        // goes ahead.
        if (calendar2.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }
        calendar2.getTimeInMillis();
        // The persons-list column is parsed into user ids; an empty list sends nothing.
        ArrayList parseIdList = BackupUtils.parseIdList(loadReservation.getAsString(context.getString(R.string.tc_rsv_persons_list)));
        if (parseIdList.size() != 0) {
            // i2 is the last filled index, starting at -1 and raised before each add, so the first
            // message lands at 0 and i2 > -1 means at least one was collected.
            int i2 = -1;
            Iterator it = parseIdList.iterator();
            while (it.hasNext()) {
                long longValue = ((Long) it.next()).longValue();
                ContentValues userValues = AppUtils.getUserValues(longValue, context, dbHelper);
                // Ids without a user row are skipped without affecting the others.
                if (userValues != null) {
                    String userDisplayName = AppUtils.getUserDisplayName(2, longValue, context, dbHelper);
                    String asString = userValues.getAsString(context.getString(R.string.tc_user_tel_no));
                    // Numbers shorter than four characters after trimming are skipped, e.g. "123"
                    // or "  12 "; the untrimmed string is what goes into the number list.
                    if (asString.trim().length() >= 4) {
                        String str4;
                        if (sendSmsAutoOn == 1) {
                            str4 = "" + AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate));
                        } else if (sendSmsAutoOn == 2) {
                            str4 = "" + AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate));
                        } else {
                            // Reached only for modes other than 1 and 2; it returns from the whole
                            // method before anything is sent.
                            return;
                        }
                        // String.replace swaps every literal occurrence of each placeholder.
                        // Duration is the minute difference between the start and end hour and
                        // minute, formatted by BackupUtils; the fname and name patterns use
                        // display modes 0 and 1, while the list entry uses mode 2. The employee
                        // name comes from the reservation's emp_id column.
                        String replace = str4.replace(
                                context.getString(R.string.smsPattern_date),
                                BackupUtils.formatDateTime(context, calendar2)
                        ).replace(
                                context.getString(R.string.smsPattern_duration),
                                BackupUtils.formatDuration(context, BackupUtils.getMinutesBetween(
                                        CommonUtils.getIntValue(context, R.string.tc_rsv_hour, loadReservation),
                                        CommonUtils.getIntValue(context, R.string.tc_rsv_minute, loadReservation),
                                        CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, loadReservation),
                                        CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, loadReservation)
                                ))
                        ).replace(
                                context.getString(R.string.smsPattern_fname),
                                AppUtils.getUserDisplayName(0, longValue, context, dbHelper)
                        ).replace(
                                context.getString(R.string.smsPattern_name),
                                AppUtils.getUserDisplayName(1, longValue, context, dbHelper)
                        ).replace(
                                context.getString(R.string.smsPattern_employee),
                                BackupUtils.employeeName(loadReservation.getAsLong(context.getString(R.string.tc_rsv_emp_id)).longValue(), context, dbHelper));

                        // The vehicle placeholder is filled only when the reservation has a known vehicle
                        if ((loadReservation.getAsLong(context.getString(R.string.tc_rsv_vehicle_id)).longValue() < 0 || (loadVehicle = BackupUtils.loadVehicle(loadReservation.getAsLong(context.getString(R.string.tc_rsv_vehicle_id)).longValue(), context, dbHelper)) == null || loadVehicle.size() <= 0)) {
                            // With a negative vehicle id or no vehicle row, the vehicle
                            // placeholder text stays in the message as written.
                            str = replace;
                        } else {
                            str = replace.replace(context.getString(R.string.smsPattern_vehicle), loadVehicle.getAsString(context.getString(R.string.tc_veh_registration_no)));
                        }

                        // The signature from app_cfg_param_sms_sign is substituted last, after
                        // either vehicle branch.
                        str = str.replace(
                                context.getString(R.string.smsPattern_signature),
                                AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_sms_sign))
                        );
                        i2++;
                        arrayList.add(i2, userDisplayName);
                        arrayList2.add(i2, asString);
                        arrayList3.add(i2, str);
                    }
                }
            }
            // Permissions are checked again just before sending; with nothing collected or
            // permission gone, the lists are discarded.
            if (i2 <= -1 || !PermissionChecker.hasSmsPermissions(context)) {
                return;
            }
            // Hand the collected messages to the external SMS service
            Intent intent = new Intent();
            // The explicit component targets a service in another package. Extras: "an" carries
            // the app name, "cn", "tn" and "ts" the names, numbers and texts, and the action is
            // "RUN".
            intent.setClassName("gmin.app.libsms", "gmin.app.libsms.CsLibSmsSrvc");
            intent.putExtra("an", context.getString(R.string.app_name));
            intent.putExtra("cn", arrayList);
            intent.putExtra("tn", arrayList2);
            intent.putExtra("ts", arrayList3);
            intent.setAction("RUN");
            context.startForegroundService(intent);
        }
    }

    /**
     * Same flow as sendAutoSms but over every OK-state reservation on the given year, month and
     * day, compared to the stored columns as passed; empId -1 means all employees, any other value
     * adds an employee filter.
     */
    public static void sendDailyAutoSms(int year, int month, int day, int sendSmsAutoOn, Context context, DbHelper dbHelper, long empId) {
        if (!PhoneIntents.isSmsCapable(context) || !AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y") || !PermissionChecker.hasSmsPermissions(context)) {
            return;
        }
        if (sendSmsAutoOn == 1) {
            if (!AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_autoSmsOnRsvCreated)).trim().equals("1")) {
                return;
            }
        } else if (sendSmsAutoOn == 2) {
            if (!AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_autoSmsOnRsvCancelled)).trim().equals("1")) {
                return;
            }
        }
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ArrayList arrayList3 = new ArrayList<>();
        arrayList.clear();
        arrayList2.clear();
        arrayList3.clear();
        Calendar calendar = Calendar.getInstance();
        ArrayList arrayList5 = new ArrayList<>();
        // selection holds the reservation table name, passed as query's table argument; the WHERE
        // clause is built in selectionCondition.
        String selection = context.getResources().getString(R.string.db_tbl_reservation);
        StringBuilder conditionBuilder = new StringBuilder().append(context.getResources().getString(R.string.tc_rsv_state))
                .append(" = ? AND ").append(context.getResources().getString(R.string.tc_rsv_year))
                .append(" = ? AND ").append(context.getResources().getString(R.string.tc_rsv_month))
                .append(" = ? AND ");
        // Produces "state = ? AND year = ? AND month = ? AND day = ? "; the argument arrays below
        // must list their values in the same order as these placeholders.
        String selectionCondition = ColumnResolver.appendColumn(context.getResources(), R.string.tc_rsv_day, conditionBuilder, " = ? ");
        String[] selectionParams = {
                "" + context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK),
                ln1.f("", year),
                ln1.f("", month),
                ln1.f("", day)
        };

        // With an employee filter the clause gains " AND emp_id = ? " and the argument array is
        // rebuilt with empId as a fifth value.
        if (empId != -1L) {
            selectionCondition = StringBuilderUtils.concat(selectionCondition, " AND ").append(context.getResources().getString(R.string.tc_rsv_emp_id)).append(" = ? ")
                    .toString();
            selectionParams = new String[]{
                    "" + context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK),
                    ln1.f("", year),
                    ln1.f("", month),
                    ln1.f("", day),
                    ln1.g("", empId)
            };
        }
        String[] columns = {
                context.getResources().getString(R.string.tc_id),
                context.getResources().getString(R.string.tc_rsv_year),
                context.getResources().getString(R.string.tc_rsv_month),
                context.getResources().getString(R.string.tc_rsv_day),
                context.getResources().getString(R.string.tc_rsv_hour),
                context.getResources().getString(R.string.tc_rsv_minute),
                context.getResources().getString(R.string.tc_rsv_end_hour),
                context.getResources().getString(R.string.tc_rsv_end_minute),
                context.getResources().getString(R.string.tc_rsv_duration),
                context.getResources().getString(R.string.tc_rsv_persons_list),
                context.getResources().getString(R.string.tc_rsv_emp_id)};
        // No groupBy, having, orderBy or limit are passed, so messages follow the row order the
        // database returns.
        Cursor query = dbHelper.getWritableDatabase().query(selection, columns, selectionCondition, selectionParams, null, null, null, null);
        if (query != null && query.moveToFirst()) {
            // i2 counts rows so each EmployeeValues is appended at the next index, keeping the row
            // id with its copied columns.
            int i2 = 0;
            while (true) {
                long j3 = query.getLong(query.getColumnIndex(context.getResources().getString(R.string.tc_id)));
                ContentValues contentValues = new ContentValues();
                // Each copy call returns the app resources, which supply the key of the next column
                contentValues.put(ColumnResolver.copyStringColumn(context, R.string.tc_rsv_persons_list, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_duration, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_end_minute, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_end_hour, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_minute, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_hour, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_day, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_month, query, contentValues,
                        ColumnResolver.copyIntColumn(context, R.string.tc_rsv_year, query, contentValues,
                        context.getResources().getString(R.string.tc_rsv_year)).getString(R.string.tc_rsv_month))
                        .getString(R.string.tc_rsv_day)).getString(R.string.tc_rsv_hour))
                        .getString(R.string.tc_rsv_minute)).getString(R.string.tc_rsv_end_hour))
                        .getString(R.string.tc_rsv_end_minute)).getString(R.string.tc_rsv_duration))
                        .getString(R.string.tc_rsv_persons_list)).getString(R.string.tc_rsv_emp_id),
                        Long.valueOf(query.getLong(query.getColumnIndex(context.getResources()
                        .getString(R.string.tc_rsv_emp_id)))));

                int i3 = i2 + 1;
                arrayList5.add(i2, new EmployeeValues(Long.valueOf(j3), contentValues));
                if (!query.moveToNext()) {
                    break;
                } else {
                    i2 = i3;
                }
            }
        }
        // The cursor is closed whether or not it had rows, before any message is built.
        if (query != null) {
            query.close();
        }
        Iterator it6 = arrayList5.iterator();
        int i5 = -1;
        while (it6.hasNext()) {
            EmployeeValues employeeValue = (EmployeeValues) it6.next();
            // One Calendar is reused for all rows; seconds are zeroed each time and the other
            // fields overwritten from the row.
            calendar.set(13, 0);
            ContentValues values2 = employeeValue.values;
            int intValue2 = CommonUtils.getIntValue(context, R.string.tc_rsv_year, values2);
            int intValue3 = CommonUtils.getIntValue(context, R.string.tc_rsv_month, values2);
            int intValue4 = CommonUtils.getIntValue(context, R.string.tc_rsv_day, values2);
            int intValue5 = CommonUtils.getIntValue(context, R.string.tc_rsv_hour, values2);
            int intValue6 = CommonUtils.getIntValue(context, R.string.tc_rsv_minute, values2);
            calendar.set(intValue2, intValue3, intValue4, intValue5, intValue6);
            // Rows starting at or after now are processed; earlier ones are skipped without ending
            // the loop.
            if (calendar.getTimeInMillis() >= System.currentTimeMillis()) {
                calendar.getTimeInMillis();
                ArrayList parseIdList = BackupUtils.parseIdList(values2.getAsString(context.getString(R.string.tc_rsv_persons_list)));
                if (parseIdList.size() != 0) {
                    Iterator it8 = parseIdList.iterator();
                    while (it8.hasNext()) {
                        long longValue2 = ((Long) it8.next()).longValue();
                        ContentValues userValues = AppUtils.getUserValues(longValue2, context, dbHelper);
                        if (userValues != null) {
                            String userDisplayName = AppUtils.getUserDisplayName(2, longValue2, context, dbHelper);
                            String asString4 = userValues.getAsString(context.getString(R.string.tc_user_tel_no));
                            if (asString4.trim().length() >= 4) {
                                String str3;
                                if (sendSmsAutoOn == 1) {
                                    str3 = "" + AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate));
                                } else if (sendSmsAutoOn == 2) {
                                    str3 = "" + AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate));
                                } else {
                                    // Only for modes other than 1 and 2; this returns from the
                                    // method, so messages gathered from earlier rows are never
                                    // sent.
                                    return;
                                }
                                // Only date, duration, first name, name and signature are
                                // substituted here; employee and vehicle patterns are not handled
                                // in this method.
                                String replace3 = str3.replace(context.getString(R.string.smsPattern_date), BackupUtils.formatDateTime(context, calendar))
                                        .replace(context.getString(R.string.smsPattern_duration), BackupUtils.formatDuration(context,
                                                BackupUtils.getMinutesBetween(CommonUtils.getIntValue(context, R.string.tc_rsv_hour, values2),
                                                        CommonUtils.getIntValue(context, R.string.tc_rsv_minute, values2),
                                                        CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, values2),
                                                        CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, values2))))
                                        .replace(context.getString(R.string.smsPattern_fname), AppUtils.getUserDisplayName(0, longValue2, context, dbHelper))
                                        .replace(context.getString(R.string.smsPattern_name), AppUtils.getUserDisplayName(1, longValue2, context, dbHelper))
                                        .replace(context.getString(R.string.smsPattern_signature), AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_sms_sign)));
                                i5++;
                                arrayList.add(i5, userDisplayName);
                                arrayList2.add(i5, asString4);
                                arrayList3.add(i5, replace3);
                            }
                        }
                    }
                }
            }
        }
        // i5 follows the same -1 start as i2 in sendAutoSms, and the Intent below carries the same
        // extras and action.
        if (i5 > -1 && PermissionChecker.hasSmsPermissions(context)) {
            // Hand the collected messages to the external SMS service
            Intent intent = new Intent();
            intent.setClassName("gmin.app.libsms", "gmin.app.libsms.CsLibSmsSrvc");
            intent.putExtra("an", context.getString(R.string.app_name));
            intent.putExtra("cn", arrayList);
            intent.putExtra("tn", arrayList2);
            intent.putExtra("ts", arrayList3);
            intent.setAction("RUN");
            context.startForegroundService(intent);
        }
    }
}
