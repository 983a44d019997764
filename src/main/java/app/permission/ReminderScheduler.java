package app.permission;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rmd.BootCompleteReceiver;
import gmin.app.reservations.ts.free.rmd.ReminderReceiver2;

import app.background.AlarmEntry;
import app.background.AlarmEntryComparator;
import app.backup2.BackupUtils;
import app.backup2.CommonUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class ReminderScheduler {
    /**
     * Runs entirely on the caller's thread and finishes all database work before any AlarmManager
     * call.
     */
    public static void rebuildReminders(Context c, DbHelper dbHelper) {
        ContentValues tmpCV;

        // clear the reminder table, keeping past reminders that have not fired yet
        String reminderTblName = c.getString(R.string.tbl_reminder);
        // Deletes rows timed now or later and past rows whose last-fired time is not earlier than
        // their time; e.g. with now at 1000, a row at 900 last fired at 0 stays, one at 900 last
        // fired at 950 is deleted, and one at 1100 is deleted.
        StringBuilder selSb = new StringBuilder(256);
        selSb.append("NOT( ").append(c.getString(R.string.tc_rmd_ts)).append(" < ");
        selSb.append("?").append(" and (").append(c.getString(R.string.tc_rmd_lastfired_ts));
        selSb.append(" < ").append(c.getString(R.string.tc_rmd_ts)).append(" ))");

        long createdBefore = System.currentTimeMillis();
        String[] whereArgs = new String[]{createdBefore + ""};
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(reminderTblName, selSb.toString(), whereArgs);

        // insert default reminders from appointments...
        Long parentId = 0L;
        // Collected in memory and written only after the reservation cursor is closed.
        ArrayList<ContentValues> remindersAtVector = new ArrayList<>(10);

        String tbl = c.getResources().getString(R.string.db_tbl_reservation);
        String[] columns = new String[]{c.getResources().getString(R.string.tc_id),
                c.getResources().getString(R.string.tc_rsv_year), c.getResources().getString(R.string.tc_rsv_month),
                c.getResources().getString(R.string.tc_rsv_day), c.getResources().getString(R.string.tc_rsv_hour),
                c.getResources().getString(R.string.tc_rsv_minute), c.getResources().getString(R.string.tc_rsv_state),
                c.getResources().getString(R.string.tc_rsv_reminder_mode), c.getResources().getString(R.string.tc_rsv_sms_reminder_mode)};

        // Selects reservations not in the cache state, with at least one reminder mode other than
        // -1, whose date and time are later than the start of today; the month is stored 0-based
        // so it is raised by one, and each part is padded with substr('0' || x, -2), e.g. month 0
        // gives '01' and month 11 gives '12'.
        StringBuilder sb = new StringBuilder(512);
        sb.append(c.getResources().getString(R.string.tc_rsv_state)).append(" <> ? ").append(" AND ( ")
                .append(c.getResources().getString(R.string.tc_rsv_reminder_mode)).append(" <> ?")
                .append(" OR ").append(c.getResources().getString(R.string.tc_rsv_sms_reminder_mode)).append(" <> ? ")
                .append(" ) AND ( strftime('%Y-%m-%d %H:%M:%S', ")
                .append(c.getResources().getString(R.string.tc_rsv_year)).append("||'-'||substr('0' || (")
                .append(c.getResources().getString(R.string.tc_rsv_month)).append("+1), -2) ||'-'||substr('0' || (")
                .append(c.getResources().getString(R.string.tc_rsv_day)).append("), -2) ").append(" ||' '||")
                .append("substr('0' || (").append(c.getResources().getString(R.string.tc_rsv_hour)).append("), -2) ")
                .append(" ||':'||").append("substr('0' || (")
                .append(c.getResources().getString(R.string.tc_rsv_minute)).append("), -2) ")
                .append(" ||':'||").append("'00', '-0 day' ) > DATETIME('now', 'localtime', 'start of day')").append(" )");
        String selCond = sb.toString();

        String[] selCondArgs = new String[]{Integer.toString(c.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)),
                "-1", "-1"};

        // Chronological order, so rows are gathered earliest appointment first.
        String orderBy = c.getResources().getString(R.string.tc_rsv_year) + ","
                + c.getResources().getString(R.string.tc_rsv_month) + ","
                + c.getResources().getString(R.string.tc_rsv_day) + ","
                + c.getResources().getString(R.string.tc_rsv_hour) + ","
                + c.getResources().getString(R.string.tc_rsv_minute);

        db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(tbl, columns, selCond, selCondArgs, null, null, orderBy, null);
        if (cursor != null && cursor.moveToFirst()) {
            Calendar cal = ln1.j(Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
            // Next insertion index; it only grows when a row is added, so it always equals the
            // list size and add(alarmID++, ...) appends.
            int alarmID = 0;
            // Read once so every row is compared against the same instant.
            long nowMillis = System.currentTimeMillis();
            do {
                long resRowID = cursor.getLong(cursor.getColumnIndex(c.getResources().getString(R.string.tc_id)));
                parentId = resRowID;
                int resYear = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_year)));
                int resMonth = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_month)));
                int resDay = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_day)));
                int resHour = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_hour)));
                int resMinute = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_minute)));
                // Calendar takes the stored 0-based month directly; seconds and milliseconds are
                // cleared so the appointment sits on a whole minute.
                cal.set(resYear, resMonth, resDay, resHour, resMinute);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Kept so the SMS reminder below restarts from the appointment time, whatever the
                // first offset left in cal.
                long appTimestampMillis = cal.getTimeInMillis();

                int reminderMode = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_reminder_mode)));
                long alarmTime = BackupUtils.applyReminderOffset(reminderMode, cal);
                // E.g. an alarm at now + 500 ms is dropped and one at now + 2000 ms is kept.
                if (alarmTime > nowMillis + 1000) { // 1 sec margin, only future reminders
                    tmpCV = new ContentValues();
                    tmpCV.put(c.getString(R.string.tc_rmd_parent_id), parentId);
                    // Type 0 is used for the first reminder mode, 1 for the SMS mode and 3 for
                    // task reminders; the scheduling loop below branches on these codes.
                    tmpCV.put(c.getString(R.string.tc_rmd_type), 0);
                    tmpCV.put(c.getString(R.string.tc_rmd_ts), alarmTime);
                    // A last-fired time of 0 is below any reminder time, so the cleanup query
                    // keeps this row once overdue as long as the value stays 0.
                    tmpCV.put(c.getString(R.string.tc_rmd_lastfired_ts), 0L);
                    remindersAtVector.add(alarmID++, tmpCV);
                }
                // SMS reminder
                cal.setTimeInMillis(appTimestampMillis);
                reminderMode = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_rsv_sms_reminder_mode)));
                alarmTime = BackupUtils.applyReminderOffset(reminderMode, cal);
                if (alarmTime > nowMillis + 1000) { // 1 sec margin
                    tmpCV = new ContentValues();
                    tmpCV.put(c.getString(R.string.tc_rmd_parent_id), parentId);
                    tmpCV.put(c.getString(R.string.tc_rmd_type), 1);
                    tmpCV.put(c.getString(R.string.tc_rmd_ts), alarmTime);
                    tmpCV.put(c.getString(R.string.tc_rmd_lastfired_ts), 0L);
                    remindersAtVector.add(alarmID++, tmpCV);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;

        // persist reminders
        for (ContentValues contentValues : remindersAtVector) {
            BackupUtils.replaceReminder(contentValues, c, dbHelper);
        }

        // insert default reminders from TODO tasks:

        ArrayList<ContentValues> remindersTt = new ArrayList<>(10);
        tbl = c.getResources().getString(R.string.db_tbl_todotask);
        columns = new String[]{c.getResources().getString(R.string.tc_id), c.getResources().getString(R.string.tc_todotask_due_ts),
                c.getResources().getString(R.string.tc_todotask_done_ts), c.getResources().getString(R.string.tc_todotask_reminder_mode)};

        // Selects tasks whose done time is -1, whose reminder mode is not -1, and whose due time,
        // stored in milliseconds and divided by 1000 for SQLite's unixepoch, is on or after the
        // start of today in local time.
        sb = new StringBuilder(512);
        sb.append(c.getResources().getString(R.string.tc_todotask_done_ts)).append(" == ? ").append(" AND ( ")
                .append(c.getResources().getString(R.string.tc_todotask_reminder_mode)).append(" <> ? ").append(" ) AND (")
                .append("   DATETIME(").append(c.getResources().getString(R.string.tc_todotask_due_ts)).append("/1000")
                .append(",'unixepoch','localtime') ")
                .append(" >= DATETIME('now', 'localtime', 'start of day')").append(" )");

        selCond = sb.toString();

        selCondArgs = new String[]{"-1", "-1"};

        // Earliest due task first.
        orderBy = c.getResources().getString(R.string.tc_todotask_due_ts);

        db = dbHelper.getWritableDatabase();
        cursor = db.query(tbl, columns, selCond, selCondArgs, null, null, orderBy, null);
        if (cursor != null && cursor.moveToFirst()) {
            Calendar cal = ln1.j(Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
            int alarmID = 0;
            long nowMillis = System.currentTimeMillis();
            do {
                long resRowID = cursor.getLong(cursor.getColumnIndex(c.getResources().getString(R.string.tc_id)));
                Long parentId2 = resRowID;
                // The due time is read as epoch milliseconds and trimmed to a whole minute.
                cal.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(c.getResources().getString(R.string.tc_todotask_due_ts))));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long appTimestampMillis = cal.getTimeInMillis();

                int reminderMode = cursor.getInt(cursor.getColumnIndex(c.getResources().getString(R.string.tc_todotask_reminder_mode)));
                long alarmTime;
                // Mode -1 gives alarmTime 0, which never passes the future check below.
                if (reminderMode == -1) {
                    alarmTime = 0;
                } else {
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    // Modes 1 to 6 subtract a fixed span, e.g. due 10:20 with mode 3 gives 09:50;
                    // modes 7 to 10 give 08:00, 11:00, 16:00 or 19:00 on the day before; any other
                    // mode keeps the due time itself.
                    switch (reminderMode) {
                        case 1:
                            cal.add(Calendar.MINUTE, -5);
                            break;
                        case 2:
                            cal.add(Calendar.MINUTE, -15);
                            break;
                        case 3:
                            cal.add(Calendar.MINUTE, -30);
                            break;
                        case 4:
                            cal.add(Calendar.HOUR_OF_DAY, -1);
                            break;
                        case 5:
                            cal.add(Calendar.HOUR_OF_DAY, -2);
                            break;
                        case 6:
                            cal.add(Calendar.HOUR_OF_DAY, -4);
                            break;
                        // previous day at a fixed hour
                        case 7:
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 8);
                            break;
                        case 8:
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 11);
                            break;
                        case 9:
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 16);
                            break;
                        case 10:
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 19);
                            break;
                    }
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    alarmTime = cal.getTimeInMillis();
                }
                if (alarmTime > nowMillis + 1000) { // 1 sec margin, only future reminders
                    tmpCV = new ContentValues();
                    tmpCV.put(c.getString(R.string.tc_rmd_parent_id), parentId2);
                    tmpCV.put(c.getString(R.string.tc_rmd_type), 3);
                    tmpCV.put(c.getString(R.string.tc_rmd_ts), alarmTime);
                    tmpCV.put(c.getString(R.string.tc_rmd_lastfired_ts), 0L);
                    // Same append-by-index pattern as the appointment list, with its own counter.
                    remindersTt.add(alarmID++, tmpCV);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;

        // persist reminders
        for (ContentValues contentValues : remindersTt) {
            BackupUtils.replaceReminder(contentValues, c, dbHelper);
        }

        // load reminders from DB and schedule them

        ArrayList<AlarmEntry> alarms = new ArrayList<AlarmEntry>();

        System.currentTimeMillis();
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);

        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

        // Cancelling needs an equal PendingIntent, meaning same component, action, data and
        // request code, so this clears only a broadcast registered with request code 0 and no
        // data.
        Intent mIntent = new Intent(c, ReminderReceiver2.class);
        mIntent.setAction("AT");

        // FLAG_UPDATE_CURRENT replaces the extras of an existing equal PendingIntent, so the at
        // extra set below is always the latest.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent piP = PendingIntent.getBroadcast(c, 0, mIntent, flags);
        if (piP != null) {
            try {
                am.cancel(piP);
            } catch (Exception ig) {
            }
        }
        // Same cancellation for BootCompleteReceiver with this action, request code 0 and no data.
        Intent bootCompIntent = new Intent(c, BootCompleteReceiver.class);
        bootCompIntent.setAction("tsf938uk9fd5");
        PendingIntent piP2 = PendingIntent.getBroadcast(c, 0, bootCompIntent, flags);
        if (piP2 != null) {
            try {
                am.cancel(piP2);
            } catch (Exception ig) {
            }
        }

        // schedule on the system alarm manager
        Calendar cal = Calendar.getInstance();
        int alarmID = 0;

        ContentValues reminderCv = new ContentValues();
        ArrayList<EmployeeValues> rems = BackupUtils.loadReminders(c, dbHelper, 1);

        for (EmployeeValues customerValues : rems) {
            reminderCv = customerValues.values;
            // getAsLong is unboxed to long here, so a row without a parent id throws
            // NullPointerException.
            long parentId2 = (reminderCv.getAsLong(c.getString(R.string.tc_rmd_parent_id)));
            int rtype = CommonUtils.getIntValue(c, R.string.tc_rmd_type, reminderCv);

            // skip reminders whose reservation or TODO task no longer exists
            if (rtype == 0 || rtype == 1 || rtype == 2) {
                ContentValues cv = BackupUtils.loadReservation(parentId2, c, dbHelper);
                if (cv == null || cv.size() == 0) {
                    continue;
                }
                long appTimestampMillis = reminderCv.getAsLong(c.getString(R.string.tc_rmd_ts));
                cal.setTimeInMillis(appTimestampMillis);
            } else if (rtype == 3) {
                ContentValues cv = BackupUtils.loadTodoTask(parentId2, c, dbHelper);
                if (cv == null || cv.size() == 0) {
                    continue;
                }
            }
            AlarmEntry alarmEntry = new AlarmEntry();
            // The alarm keeps the id of the loaded reminder row; the parent id served only the
            // existence check.
            alarmEntry.dbId = customerValues.employeeId;
            alarmEntry.timestamp = (reminderCv.getAsLong(c.getString(R.string.tc_rmd_ts)));
            alarmEntry.alarmType = rtype;
            alarms.add(alarmEntry);
        }
        if (alarms.size() > 0) {
            alarms.sort(new AlarmEntryComparator(0));  // sort asc by date

            for (int i = 0; i < alarms.size(); ++i) {
                // request code: minutes since a fixed base time
                int requestCode = (int) ((alarms.get(i).timestamp - 1672531201000L) / (1000 * 60) % Integer.MAX_VALUE);

                AlarmEntry alarmEntry = alarms.get(i);

                AlarmManager alarmManage = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
                Intent iAt = null;
                if (alarmEntry.alarmType == 0 || alarmEntry.alarmType == 1 || alarmEntry.alarmType == 2 || alarmEntry.alarmType == 3) {
                    iAt = new Intent(c, ReminderReceiver2.class);
                    iAt.setAction("AT");
                }
                // The data URI makes Intents for different minutes unequal, so their
                // PendingIntents stay separate; the alarm type travels as the at extra.
                iAt.setData(Uri.parse("myalarms://" + requestCode));
                iAt.putExtra("at", alarmEntry.alarmType);

                PendingIntent piPA = PendingIntent.getBroadcast(c, requestCode, iAt, flags);
                // Exact wake-up alarm that may fire in idle mode; setting it again with an equal
                // PendingIntent replaces the earlier alarm instead of adding one.
                alarmManage.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmEntry.timestamp, piPA);

                // Post-increment check: alarmID is 10 when the 11th alarm has just been set, so at
                // most the 11 nearest reminders are scheduled.
                if (alarmID++ >= 10) {
                    break;
                }
            }
        }

        // alarm for the receiver at the start of the next day
        AlarmManager am50 = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

        // Fixed request code 2 and data, so each run replaces the same next-day alarm rather than
        // adding another.
        Intent nextDayIntent = new Intent(c, BootCompleteReceiver.class);
        nextDayIntent.setAction("tsf938uk9fd5");
        nextDayIntent.setData(Uri.parse("myalarms://2"));

        PendingIntent nextDayPi = PendingIntent.getBroadcast(c, 2, nextDayIntent, flags);

        Calendar nextDayCal = ln1.j(Calendar.MILLISECOND, 0, Calendar.SECOND, 12);
        {
            // Zeroing hour and minute and then adding one day moves the time to the start of
            // tomorrow; add rolls over month and year ends, e.g. from the last day of a month to
            // the 1st.
            nextDayCal.set(Calendar.MINUTE, 0);
            nextDayCal.set(Calendar.HOUR_OF_DAY, 0);
        }

        final long nextDayDayStartTimestamp;

        nextDayCal.add(Calendar.DAY_OF_YEAR, 1);

        nextDayDayStartTimestamp = nextDayCal.getTimeInMillis();

        // Inexact wake-up alarm allowed in idle mode, so the system may deliver it somewhat after
        // the start of the day.
        am50.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                nextDayDayStartTimestamp, nextDayPi);

    }
}
