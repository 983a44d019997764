/*
 * Runs one of two background jobs on its own thread, chosen by mode. Mode 0 takes a Context from
 * param and checks that the config table has a row. It then walks the reminders that
 * BackupUtils.loadReminders returns: SMS reminders hand per-person messages to an external SMS
 * app's service, while reservation and task reminders post status-bar notifications, start the
 * alarm sound once and collect entries for an alert screen. After the loop it opens or feeds the
 * alert screen, reports SMS-app problems in one notification, saves the next notification id and
 * rebuilds the reminder schedule, with setTriggersEnabled called with 0 before the pass and 1
 * after it. Mode 1 turns a map into query parameters on a fixed ping endpoint, sends one request
 * and logs failures.
 */
package app.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.internal.ads.ln1;
import com.google.firebase.analytics.FirebaseAnalytics;

import gmin.app.reservations.ts.free.CsAppStartActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rmd.AlarmAudioService;
import gmin.app.reservations.ts.free.rmd.BgWorkerAudio;
import gmin.app.reservations.ts.free.rmd.ReminderAlertAct;
import gmin.app.reservations.ts.free.rmd.ReminderReceiver2;
import gmin.app.reservations.ts.free.rmd.ReminderService2;

import app.config.AppDatabaseSetup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import app.permission.DbSchema;
import app.permission.ReminderScheduler;

import w6.SmsLibUtils;

import app.backup2.EmployeeValues;
import app.backup2.CommonUtils;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;

import s.StringBuilderUtils;

/**
 * One thread object runs one job: mode is fixed by the constructor and picks the branch in run, so
 * the job cannot change after construction.
 */
public final class BackgroundTaskThread extends Thread {
    /**
     * Input for run: in mode 0 it must hold a Context, and in mode 1 a HashMap of String keys to
     * String values. The no-argument constructor leaves it null, so the caller assigns it before
     * start.
     */
    public Object param;
    public final int mode;

    /**
     * Selects the reminder pass; param has to be set to a Context afterwards, because run casts it
     * without a check.
     */
    public BackgroundTaskThread() {
        this.mode = 0;
    }

    /**
     * Selects the ping; the map's entries become query parameters, and a value that is not a
     * String fails the cast in run.
     */
    public BackgroundTaskThread(HashMap map) {
        this.mode = 1;
        this.param = map;
    }

    @Override
    public final void run() {
        // Any mode other than 0 goes to the default branch, so only mode 0 runs the reminder pass.
        switch (this.mode) {
            case 0: {
                // This thread is built without a Runnable target, so Thread.run does nothing here
                // and the pass is unaffected.
                super.run();
                Context context = (Context) this.param;
                DbHelper dbHelper = new DbHelper(context);
                PowerManager.WakeLock wakeLock = ReminderService2.wakeLock;
                String configTable = context.getResources().getString(R.string.db_tbl_config);
                boolean configReady;
                try {
                    // The query asks for at most one row of the config parameter column. A count
                    // of exactly 1 means the table exists and holds data; any exception, such as a
                    // missing table, counts as not ready.
                    configReady = dbHelper.getWritableDatabase().query(configTable, new String[]{context.getString(R.string.tc_cfg_param_name)}, "", new String[0], "", "", "", "1").getCount() == 1;
                } catch (Exception unused) {
                    configReady = false;
                }
                // When config is not ready the run ends before any table is created and before
                // triggers are touched.
                if (!configReady) {
                    dbHelper.close();
                    return;
                }
                // Tables are created only once config is known to exist. The helper is then closed
                // and a fresh one is opened for the rest of the pass.
                DbSchema.createAllTables(context, dbHelper);
                dbHelper.close();
                // The current time is read once, so every SMS reminder in this pass is measured
                // against the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                // instance is reused for every reminder and, after each date step, holds that
                // reminder's event time; alertDate later copies it from here.
                Calendar instance = Calendar.getInstance();
                DbHelper dbHelper2 = new DbHelper(context);
                // Triggers are switched off for the pass and back on with 1 near the end; the two
                // calls must stay paired or triggers remain off.
                BackupUtils.setTriggersEnabled(context, dbHelper2, 0);
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
                // notificationId is the id the next reminder notification will use; it starts at
                // 10 when nothing is stored.
                int notificationId = sharedPreferences.getInt(context.getString(R.string.shPref_lastUsedRsvNotyficationID), 10);
                ContentValues contentValues = new ContentValues();
                ArrayList reminders = BackupUtils.loadReminders(context, dbHelper2, 0);
                int reminderCount = reminders.size();
                // The two SMS flags gather problems across all reminders for one summary
                // notification after the loop, and alarmStarted limits the alarm to one start per
                // pass.
                boolean smsLibMissing = false;
                boolean smsLibNotPermitted = false;
                boolean alarmStarted = false;
                // the shown reminders, for the alert screen (ReminderAlertAct): date texts and labels
                ArrayList<String> alertTitles = new ArrayList<>();
                ArrayList<String> alertItems = new ArrayList<>();
                Calendar alertDate = Calendar.getInstance();
                for (int index = 0; index < reminderCount; index++) {
                    EmployeeValues reminder = (EmployeeValues) reminders.get(index);
                    // getAsLong returns a Long that is unboxed here, so each reminder row must
                    // carry a parent id.
                    long parentId = reminder.values.getAsLong(context.getString(R.string.tc_rmd_parent_id));
                    int type = CommonUtils.getIntValue(context, R.string.tc_rmd_type, reminder.values);
                    long eventTime;
                    String dateText;
                    // Types 0, 1 and 2 point at a reservation and type 3 at a to-do task. Any
                    // other type gets no event time and is never marked fired.
                    if (type == 0 || type == 1 || type == 2) {
                        ContentValues reservation = BackupUtils.loadReservation(parentId, context, dbHelper2);
                        // Reminders whose reservation is gone or whose state is not
                        // APPOINTMENT_STATE_OK are skipped without being marked fired.
                        if (reservation == null || reservation.size() == 0 || CommonUtils.getIntValue(context, R.string.tc_rsv_state, reservation) != context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)) {
                            continue;
                        }
                        // Seconds and milliseconds are zeroed first because the five-argument set
                        // below fills only year through minute, so the event time lands on a whole
                        // minute.
                        instance.set(14, 0);
                        instance.set(13, 0);
                        int year = CommonUtils.getIntValue(context, R.string.tc_rsv_year, reservation);
                        int month = CommonUtils.getIntValue(context, R.string.tc_rsv_month, reservation);
                        int day = CommonUtils.getIntValue(context, R.string.tc_rsv_day, reservation);
                        instance.set(year, month, day, CommonUtils.getIntValue(context, R.string.tc_rsv_hour, reservation), CommonUtils.getIntValue(context, R.string.tc_rsv_minute, reservation));
                        eventTime = instance.getTimeInMillis();
                        dateText = BackupUtils.formatDateTime(context, instance);
                    } else if (type == 3) {
                        ContentValues task = BackupUtils.loadTodoTask(parentId, context, dbHelper2);
                        // A task counts as open only while its done timestamp is -1; done or
                        // missing tasks are skipped.
                        if (task == null || task.size() == 0 || CommonUtils.getIntValue(context, R.string.tc_todotask_done_ts, task) != -1) {
                            continue;
                        }
                        // The due timestamp is unboxed, so an open task must have one.
                        instance.setTimeInMillis(task.getAsLong(context.getString(R.string.tc_todotask_due_ts)));
                        eventTime = instance.getTimeInMillis();
                        dateText = BackupUtils.formatDateTime(context, instance);
                    } else {
                        eventTime = 0L;
                        dateText = "";
                    }
                    // SMS reminders are skipped when the event starts within the next minute
                    if (type == 1 && eventTime - currentTimeMillis < 60000L) {
                        continue;
                    }
                    boolean fired;
                    // An SMS reminder counts as fired whenever the SMS app is installed and
                    // permitted, even when no person had a usable number. When the app is missing
                    // or not permitted, the reminder stays unfired and only a flag is raised.
                    if (type == 1) {
                        if (!SmsLibUtils.isInstalled(context)) {
                            fired = false;
                            smsLibMissing = true;
                        } else if (SmsLibUtils.isPermitted(context)) {
                            ContentValues reservation = BackupUtils.loadReservation(parentId, context, dbHelper2);
                            if (reservation != null && reservation.size() != 0) {
                                // The three lists run in parallel: entry k of names, numbers and
                                // messages belongs to the same person.
                                ArrayList contactNames = new ArrayList<>();
                                ArrayList phoneNumbers = new ArrayList<>();
                                ArrayList messages = new ArrayList<>();
                                contactNames.clear();
                                phoneNumbers.clear();
                                messages.clear();
                                Calendar reservationTime = Calendar.getInstance();
                                ArrayList personIds = BackupUtils.parseIdList(reservation.getAsString(context.getString(R.string.tc_rsv_persons_list)));
                                int personCount = personIds.size();
                                // lastIndex is the index of the last added entry. It stays -1 when
                                // no person qualified, and then nothing is handed off below.
                                int lastIndex = -1;
                                for (int i = 0; i < personCount; i++) {
                                    long personId = (Long) personIds.get(i);
                                    ContentValues user = AppUtils.getUserValues(personId, context, dbHelper2);
                                    if (user == null || user.size() == 0) {
                                        continue;
                                    }
                                    String contactName = AppUtils.getUserDisplayName(2, personId, context, dbHelper2);
                                    String phoneNumber = user.getAsString(context.getString(R.string.tc_user_tel_no));
                                    // Numbers shorter than four characters after trimming, such as
                                    // "12 ", count as unusable, and that person is left out.
                                    if (phoneNumber.trim().length() < 4) {
                                        continue;
                                    }
                                    // reservationTime gets year, month, day, hour and minute, with
                                    // seconds zeroed, and feeds the date placeholder.
                                    reservationTime.set(1, reservation.getAsInteger(context.getString(R.string.tc_rsv_year)).intValue());
                                    reservationTime.set(2, reservation.getAsInteger(context.getString(R.string.tc_rsv_month)).intValue());
                                    reservationTime.set(5, reservation.getAsInteger(context.getString(R.string.tc_rsv_day)).intValue());
                                    reservationTime.set(11, reservation.getAsInteger(context.getString(R.string.tc_rsv_hour)).intValue());
                                    reservationTime.set(12, reservation.getAsInteger(context.getString(R.string.tc_rsv_minute)).intValue());
                                    reservationTime.set(13, 0);
                                    // The message starts from the configured template, and each
                                    // placeholder is replaced in turn: the date, the duration from
                                    // start to end time, the display names requested with 0 and 1,
                                    // and the employee name.
                                    String message = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_msgRmdTemplate))
                                            .replace(context.getString(R.string.smsPattern_date), BackupUtils.formatDateTime(context, reservationTime))
                                            .replace(context.getString(R.string.smsPattern_duration), BackupUtils.formatDuration(context,
                                                    BackupUtils.getMinutesBetween(
                                                            CommonUtils.getIntValue(context, R.string.tc_rsv_hour, reservation),
                                                            CommonUtils.getIntValue(context, R.string.tc_rsv_minute, reservation),
                                                            CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, reservation),
                                                            CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, reservation))))
                                            .replace(context.getString(R.string.smsPattern_fname), AppUtils.getUserDisplayName(0, personId, context, dbHelper2))
                                            .replace(context.getString(R.string.smsPattern_name), AppUtils.getUserDisplayName(1, personId, context, dbHelper2))
                                            .replace(context.getString(R.string.smsPattern_employee), BackupUtils.employeeName(reservation.getAsLong(context.getString(R.string.tc_rsv_emp_id)).longValue(), context, dbHelper2));
                                    // A negative vehicle id means no vehicle. The vehicle
                                    // placeholder is filled only when the id is 0 or more and the
                                    // vehicle row is found; otherwise it stays in the text as
                                    // written.
                                    if (reservation.getAsLong(context.getString(R.string.tc_rsv_vehicle_id)) >= 0L) {
                                        ContentValues vehicle = BackupUtils.loadVehicle(reservation.getAsLong(context.getString(R.string.tc_rsv_vehicle_id)), context, dbHelper2);
                                        if (vehicle != null && vehicle.size() > 0) {
                                            message = message.replace(context.getString(R.string.smsPattern_vehicle), vehicle.getAsString(context.getString(R.string.tc_veh_registration_no)));
                                        }
                                    }
                                    message = message.replace(context.getString(R.string.smsPattern_signature), AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_sms_sign)));
                                    lastIndex++;
                                    contactNames.add(lastIndex, contactName);
                                    phoneNumbers.add(lastIndex, phoneNumber);
                                    messages.add(lastIndex, message);
                                }
                                // The SMS app is checked again just before the hand-off, and
                                // nothing is sent when no person qualified.
                                if (lastIndex > -1 && SmsLibUtils.isInstalled(context)) {
                                    boolean reportEvent;
                                    try {
                                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                        // 604800000 ms is 7 days (7 × 24 × 3600 × 1000), so the
                                        // event is reported only for installs at least a week old.
                                        // If the package lookup fails, the event is reported.
                                        reportEvent = System.currentTimeMillis() - packageInfo.firstInstallTime >= 604800000L;
                                        // reporting is switched off after a fixed point in time
                                        if (System.currentTimeMillis() > 1569824180014L) {
                                            reportEvent = false;
                                        }
                                    } catch (PackageManager.NameNotFoundException unused) {
                                        reportEvent = true;
                                    }
                                    if (reportEvent) {
                                        // Analytics errors are swallowed so they cannot stop the
                                        // SMS hand-off below.
                                        try {
                                            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("item_id", "SMS-R-hr2-free");
                                            bundle.putString("item_name", "SMS_r_hr2_free");
                                            bundle.putString("content_type", "sms_r_cnt");
                                            analytics.logEvent("select_content", bundle);
                                        } catch (Exception unused) {
                                        }
                                    }
                                    // The SMS app's service is addressed by package and class
                                    // names from resources. It receives the app name and the three
                                    // parallel lists under short extra keys, with action RUN.
                                    Intent intent = new Intent();
                                    intent.setClassName(context.getString(R.string.libsms_pkg), context.getString(R.string.libsms_sms_srvcR));
                                    intent.putExtra("an", context.getString(R.string.app_name));
                                    intent.putExtra("cn", contactNames);
                                    intent.putExtra("tn", phoneNumbers);
                                    intent.putExtra("ts", messages);
                                    intent.setAction("RUN");
                                    context.startForegroundService(intent);
                                }
                            }
                            fired = true;
                        } else {
                            fired = false;
                            smsLibNotPermitted = true;
                        }
                    } else if (type == 0 || type == 2 || type == 3) {
                        // nextId is computed before the item is reloaded, so the id advances for
                        // every type 0, 2 or 3 reminder that gets this far, whether or not a
                        // notification is shown.
                        int nextId = notificationId + 1;
                        ContentValues item;
                        if (type == 3) {
                            item = BackupUtils.loadTodoTask(parentId, context, dbHelper2);
                        } else {
                            item = BackupUtils.loadReservation(parentId, context, dbHelper2);
                        }
                        // Only types 0 and 3 post a status-bar notification; type 2 still joins
                        // the alert-screen lists and can start the alarm.
                        if (item != null && item.size() != 0) {
                            // " ..." is the fallback label whenever nothing better is found.
                            String label = " ...";
                            if (type == 0) {
                                String rsvLabel;
                                ContentValues reservation;
                                // With a negative parent id or no reservation row, rsvLabel is
                                // empty, which keeps the " ..." label.
                                if (parentId >= 0L && (reservation = BackupUtils.loadReservation(parentId, context, dbHelper2)) != null) {
                                    ContentValues groupValues = AppUtils.getGroupValuesById(reservation.getAsLong(context.getResources().getString(R.string.tc_rsv_grp_id)), context, dbHelper2);
                                    // The vehicle registration is the starting label. The option
                                    // checks below keep it only when the option is
                                    // OPT_LABEL_USE_VEHICLE and the text is not empty.
                                    rsvLabel = BackupUtils.getVehicleRegistrationNo(reservation.getAsLong(context.getString(R.string.tc_rsv_vehicle_id)), context, dbHelper2);
                                    // The use-as-label config value must be an integer string,
                                    // because parseInt throws otherwise.
                                    int labelOption = Integer.parseInt(AppDatabaseSetup.getConfigValue(context, context.getResources().getString(R.string.app_cfg_param_use_as_label)));
                                    // With the title option, a blank title falls back to the
                                    // reservation's person names.
                                    if (labelOption == context.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE)) {
                                        rsvLabel = reservation.getAsString(context.getString(R.string.tc_rsv_title));
                                        if (rsvLabel.trim().length() == 0) {
                                            ArrayList personIds = BackupUtils.parseIdList(reservation.getAsString(context.getString(R.string.tc_rsv_persons_list)));
                                            if (personIds.size() > 0) {
                                                int personCount = personIds.size();
                                                rsvLabel = "";
                                                // Names are joined with ", ", and each name is the
                                                // surname, then a space when the first name is not
                                                // empty, then the first name. Surname S with first
                                                // name N, followed by a person with only first name
                                                // M, gives "S N, M".
                                                for (int i = 0; i < personCount; i++) {
                                                    Long personId = (Long) personIds.get(i);
                                                    ContentValues userNameValues = AppUtils.getUserNameValues(personId, context, dbHelper2);
                                                    if (userNameValues != null) {
                                                        if (rsvLabel.length() > 0) {
                                                            rsvLabel = rsvLabel.concat(", ");
                                                        }
                                                        if (userNameValues.getAsString(context.getString(R.string.tc_user_surname)).length() > 0) {
                                                            rsvLabel = StringBuilderUtils.create(rsvLabel).append(userNameValues.getAsString(context.getString(R.string.tc_user_surname))).toString();
                                                            if (!userNameValues.getAsString(context.getString(R.string.tc_user_name)).isEmpty()) {
                                                                rsvLabel = rsvLabel.concat(" ");
                                                            }
                                                        }
                                                        rsvLabel = StringBuilderUtils.create(rsvLabel).append(userNameValues.getAsString(context.getString(R.string.tc_user_name))).toString();
                                                    }
                                                }
                                            }
                                        }
                                    } else if (labelOption == context.getResources().getInteger(R.integer.OPT_LABEL_USE_NAME)) {
                                        // The name option builds the same joined list. With no
                                        // persons the label is empty and falls back to the group
                                        // name below.
                                        ArrayList personIds = BackupUtils.parseIdList(reservation.getAsString(context.getString(R.string.tc_rsv_persons_list)));
                                        if (personIds.size() > 0) {
                                            int personCount = personIds.size();
                                            rsvLabel = "";
                                            for (int i = 0; i < personCount; i++) {
                                                Long personId = (Long) personIds.get(i);
                                                ContentValues userNameValues = AppUtils.getUserNameValues(personId, context, dbHelper2);
                                                if (userNameValues == null) {
                                                    continue;
                                                }
                                                if (rsvLabel.length() > 0) {
                                                    rsvLabel = rsvLabel.concat(", ");
                                                }
                                                if (userNameValues.getAsString(context.getString(R.string.tc_user_surname)).length() > 0) {
                                                    rsvLabel = StringBuilderUtils.create(rsvLabel).append(userNameValues.getAsString(context.getString(R.string.tc_user_surname))).toString();
                                                    if (!userNameValues.getAsString(context.getString(R.string.tc_user_name)).isEmpty()) {
                                                        rsvLabel = rsvLabel.concat(" ");
                                                    }
                                                }
                                                rsvLabel = StringBuilderUtils.create(rsvLabel).append(userNameValues.getAsString(context.getString(R.string.tc_user_name))).toString();
                                            }
                                        } else {
                                            rsvLabel = "";
                                        }
                                    } else if (labelOption != context.getResources().getInteger(R.integer.OPT_LABEL_USE_VEHICLE) || rsvLabel.isEmpty()) {
                                        if (groupValues != null) {
                                            rsvLabel = groupValues.getAsString(context.getResources().getString(R.string.tc_cugrp_name));
                                        } else {
                                            rsvLabel = "";
                                        }
                                    }
                                    // A label that is still blank falls back to the group name and
                                    // then to " ...", so the title and name options also end at
                                    // the group when they yield nothing.
                                    if (rsvLabel.trim().length() == 0 && groupValues != null) {
                                        rsvLabel = groupValues.getAsString(context.getResources().getString(R.string.tc_cugrp_name));
                                    }
                                    if (rsvLabel.trim().length() == 0) {
                                        rsvLabel = " ...";
                                    }
                                } else {
                                    rsvLabel = "";
                                }
                                if (rsvLabel.trim().length() != 0) {
                                    label = rsvLabel;
                                }
                                String text = ln1.h(dateText, "  ", label);
                                // Types 0 and 3 share the channel resources but use different
                                // icons. Each is posted under the current notificationId before
                                // that id advances.
                                BackupUtils.showReminderNotification(context, context.getString(R.string.text_NC_ID_Notifications_stbar), context.getString(R.string.text_NCname_Notifications_stbar), notificationId, text, R.drawable.notify_ico_rsv);
                            } else if (type == 3) {
                                String title = item.getAsString(context.getString(R.string.tc_todotask_title));
                                if (title.trim().length() != 0) {
                                    label = title;
                                }
                                String text = ln1.h(dateText, "  ", label);
                                String channelId = context.getString(R.string.text_NC_ID_Notifications_stbar);
                                String channelName = context.getString(R.string.text_NCname_Notifications_stbar);
                                BackupUtils.showReminderNotification(context, channelId, channelName, notificationId, text, R.drawable.task_noty_ico);
                            }
                            // alertDate keeps the event time of the first reminder added to the
                            // alert lists, read from instance, which still holds that reminder's
                            // time.
                            if (alertTitles.isEmpty()) {
                                alertDate.setTimeInMillis(instance.getTimeInMillis());
                            }
                            // alertTitles and alertItems stay parallel: each date text is paired
                            // with the label at the same index.
                            alertTitles.add(dateText);
                            alertItems.add(label);
                        }
                        // notification ids wrap around to stay in a small range
                        int newId = nextId > 200 ? 10 : nextId;
                        // The alarm starts once per pass, at the first type 0, 2 or 3 reminder
                        // that reaches this point. The "alen" flag is committed synchronously
                        // before the service is started.
                        if (!alarmStarted) {
                            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
                            edit.putBoolean("alen", true);
                            edit.commit();
                            AlarmAudioService.acquireWakeLock(context);
                            Intent intent = new Intent(context, AlarmAudioService.class);
                            try {
                                // If startService throws, for example because a background service
                                // may not be started at that moment, the alarm is requested
                                // through WorkManager instead, with act set to BB.
                                context.startService(intent);
                            } catch (Exception unused) {
                                // fall back to a background worker when the service cannot be started
                                LinkedHashMap map = new LinkedHashMap<>();
                                map.put("act", "BB");
                                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(BgWorkerAudio.class);
                                Data inputData = new Data.Builder().putAll(map).build();
                                Data emptyData = Data.EMPTY;
                                requestBuilder.setInputData(inputData);
                                WorkRequest request = requestBuilder.build();
                                WorkManager.getInstance(context).enqueue(request);
                            }
                            alarmStarted = true;
                        }
                        // notificationId advances only here. For example, a stored 200 is shown as
                        // 200, then nextId 201 exceeds 200 and the next id becomes 10.
                        notificationId = newId;
                        fired = true;
                    } else {
                        fired = false;
                    }
                    // Only fired reminders get lastfired_ts set to the time of the write; skipped
                    // ones keep their old value. The row is matched on _id with a key built from
                    // reminder.employeeId.
                    if (fired) {
                        contentValues.clear();
                        contentValues.put(context.getString(R.string.tc_rmd_lastfired_ts), Long.valueOf(System.currentTimeMillis()));
                        dbHelper2.getWritableDatabase().update(context.getString(R.string.tbl_reminder), contentValues, "_id = ?", new String[]{ln1.g("", reminder.employeeId)});
                    }
                }
                // An open alert screen appends the items (".adu"); otherwise the alert screen opens.
                if (!alertTitles.isEmpty()) {
                    Intent alert = new Intent(context.getPackageName() + ".adu");
                    alert.putStringArrayListExtra("dta", alertTitles);
                    alert.putStringArrayListExtra("ita", alertItems);
                    // sendBroadcast returns false when no receiver is registered for the action,
                    // and only then is the activity started.
                    if (!LocalBroadcastManager.getInstance(context).sendBroadcast(alert)) {
                        alert.setClass(context, ReminderAlertAct.class);
                        // The same intent is reused: its action is cleared and its class set, so
                        // it becomes a plain explicit activity intent. NEW_TASK is needed because
                        // context is not an activity.
                        alert.setAction(null);
                        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // fy, fm and fd carry the date of the first alerted event; fm is
                        // Calendar's zero-based month.
                        alert.putExtra("fy", alertDate.get(Calendar.YEAR));
                        alert.putExtra("fm", alertDate.get(Calendar.MONTH));
                        alert.putExtra("fd", alertDate.get(Calendar.DAY_OF_MONTH));
                        context.startActivity(alert);
                    }
                }
                // When both problems occurred in one pass, the not-permitted message wins and the
                // notification opens the SMS app. A missing app alone leads to the app's start
                // screen with the message.
                if (smsLibMissing || smsLibNotPermitted) {
                    String message = smsLibMissing ? context.getString(R.string.text_Err_SmsLibNotInstalled) : "";
                    boolean openSmsLib;
                    if (smsLibNotPermitted) {
                        message = context.getString(R.string.text_Err_SmsLibNotPermited);
                        openSmsLib = true;
                    } else {
                        openSmsLib = false;
                    }
                    String channelId = context.getString(R.string.text_NC_ID_Notifications_stbar);
                    String channelName = context.getString(R.string.text_NCname_Notifications_stbar);
                    // The channel shares its id with the reminder notifications and is given no
                    // sound and no badge.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 4);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound((Uri) null, new AudioAttributes.Builder().setUsage(5).setContentType(2).build());
                    NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    Intent intent2;
                    if (openSmsLib) {
                        intent2 = new Intent();
                        intent2.setClassName(context.getString(R.string.libsms_pkg), context.getString(R.string.libsms_pkg) + ".ItemsListAct");
                        // These flags are needed to start an activity from a non-activity context.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("po", true);
                        intent2.putExtra("thi", AppUtils.getThemeIndex(context));
                    } else {
                        intent2 = new Intent(context, CsAppStartActivity.class);
                        intent2.putExtra("tt", "cxxxx");
                        intent2.putExtra("bd", message);
                    }
                    Calendar requestTime = Calendar.getInstance();
                    // The request code is minute × 100 + second, so a post at 12:34:56 uses 3456;
                    // the same code returns at that minute and second of any hour.
                    PendingIntent activity = PendingIntent.getActivity(context, (requestTime.get(12) * 100) + requestTime.get(13), intent2, 201326592);
                    Intent intent3 = new Intent(context, ReminderReceiver2.class);
                    intent3.setAction("BE");
                    // Dismissing the notification sends action BE to ReminderReceiver2.
                    PendingIntent broadcast = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent3, 201326592);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(message);
                    builder.setStyle(style);
                    builder.setSmallIcon(R.drawable.ic_stbar_autosms_error);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                    builder.setContentTitle(context.getString(R.string.text_msgTxProblem));
                    builder.setPriority(1);
                    builder.setSilent(true);
                    builder.setContentIntent(activity);
                    builder.setDeleteIntent(broadcast);
                    builder.setShowWhen(true);
                    builder.setAutoCancel(true);
                    builder.setChannelId(channelId);
                    // The notice is posted under the current notificationId, which is not advanced
                    // for it. It is silent and cancels itself on tap.
                    notificationManager.notify(notificationId, builder.build());
                }
                // The next id is saved synchronously, so the following pass continues the
                // sequence.
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putInt(context.getString(R.string.shPref_lastUsedRsvNotyficationID), notificationId);
                edit2.commit();
                // The reminder schedule is rebuilt after the lastfired writes; then triggers are
                // turned back on and the helper is closed.
                ReminderScheduler.rebuildReminders(context, dbHelper2);
                BackupUtils.setTriggersEnabled(context, dbHelper2, 1);
                dbHelper2.close();
                return;
            }
            default: {
                // The map's keys become query parameters appended after the fixed id parameter, in
                // the map's iteration order, and each value is cast to String.
                HashMap map = (HashMap) this.param;
                Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                for (String str5 : (Set<String>) map.keySet()) {
                    buildUpon.appendQueryParameter(str5, (String) map.get(str5));
                }
                String uri = buildUpon.build().toString();
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
                    try {
                        // getResponseCode sends the request and waits for the reply. The body is
                        // never read, and disconnect in finally releases the connection on every
                        // path.
                        int responseCode = httpURLConnection.getResponseCode();
                        // Any status outside 200–299 is logged as a warning, and nothing is
                        // retried.
                        if (responseCode < 200 || responseCode >= 300) {
                            int length = String.valueOf(uri).length();
                            // The capacity of 65 covers the two fixed texts (35 + 19 characters)
                            // plus up to 11 characters for an int such as -2147483648; it only
                            // presizes the builder.
                            StringBuilder sb7 = new StringBuilder(length + 65);
                            sb7.append("Received non-success response code ");
                            sb7.append(responseCode);
                            sb7.append(" from pinging URL: ");
                            sb7.append(uri);
                            Log.w("HttpUrlPinger", sb7.toString());
                        }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e2) {
                    String message = e2.getMessage();
                    int length2 = String.valueOf(uri).length();
                    // String.valueOf turns a null message into "null", so the sizing cannot throw.
                    // 32 is the prefix "Error while parsing ping URL: " (30) plus ". " (2).
                    StringBuilder sb8 = new StringBuilder(String.valueOf(message).length() + length2 + 32);
                    sb8.append("Error while parsing ping URL: ");
                    sb8.append(uri);
                    sb8.append(". ");
                    sb8.append(message);
                    Log.w("HttpUrlPinger", sb8.toString(), e2);
                } catch (IOException | RuntimeException e3) {
                    String message2 = e3.getMessage();
                    int length3 = String.valueOf(uri).length();
                    StringBuilder sb9 = new StringBuilder(String.valueOf(message2).length() + length3 + 27);
                    sb9.append("Error while pinging URL: ");
                    sb9.append(uri);
                    sb9.append(". ");
                    sb9.append(message2);
                    Log.w("HttpUrlPinger", sb9.toString(), e3);
                }
                return;
            }
        }
    }
}
