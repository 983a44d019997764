/*
 * A Handler.Callback whose behaviour is chosen by a kind number fixed at construction. The host
 * object is cast to the type that kind expects. Picker results come in through msg.obj: a Bounds
 * for times, a DimensionSet for dates. Dialog and button results come in through msg.arg1 as a
 * clicked view id. Each branch writes the result into its host activity's fields, into static
 * Calendar or time fields, or into the database, and then refreshes the matching label or list.
 * Some branches start activities instead. Nearly all branches return false, so a Handler wrapping
 * this callback still runs its own handleMessage afterwards. Kind 10 returns true.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.absences.ui.LoadTask;
import app.config.AppDatabaseSetup;
import app.wellavia.CreateBtnListener;
import app.history.EntryDateClickListener;
import app.sync.SyncState;
import app.tasks.Logger;
import app.ui.Bounds;
import app.ui.DimensionSet;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.EditAbsenceAct;
import gmin.app.reservations.ts.free.EditEmployeeAct;
import gmin.app.reservations.ts.free.EmployeeAbsencesAct;
import gmin.app.reservations.ts.free.FileManagerActivity;
import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SetDayPeriodAct;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.wellavia.ActDocScanner;
import gmin.app.reservations.ts.free.history.ActEditHistoryEntry;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public final class MessageDispatcher implements Handler.Callback {
    /**
     * Selects the switch branch in handleMessage. Kinds 8 and 9 behave the same, as do 16 and 17.
     * Any value without its own case goes to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the kind's branch casts it to, or handleMessage throws
     * ClassCastException.
     */
    public final Object host;

    public MessageDispatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (kind) {
            // Time-picker result for the config screen's "to" time. It stores the picked hour and
            // minute in AppConfigActivity's static toHour and toMinute.
            case 0: {
                AppConfigClickListener aThis = (AppConfigClickListener) host;
                AppConfigActivity f = aThis.activity;
                if (msg != null) {
                    // the picked time in 'obj'
                    Object time = msg.obj;
                    if (null != time && time instanceof Bounds) {
                        // In Bounds, right and bottom hold the picked hour and minute. The check
                        // below compares them against left and top.
                        int hour = ((Bounds) time).right;
                        int min = ((Bounds) time).bottom;
                        // Skips the update when nothing changed. With left=9, top=30, right=10,
                        // bottom=0, toHour becomes 10, toMinute becomes 0, and the button shows
                        // 10:00 in the device format.
                        if (hour != ((Bounds) time).left || min != ((Bounds) time).top) {
                            Calendar cal = Calendar.getInstance();
                            AppConfigActivity.toHour = hour;
                            AppConfigActivity.toMinute = min;
                            // Only seconds, hour and minute are set. The date part stays today's
                            // date, which formatTime is handed alongside the time.
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.HOUR_OF_DAY, AppConfigActivity.toHour);
                            cal.set(Calendar.MINUTE, AppConfigActivity.toMinute);

                            Button t = (Button) f.findViewById(R.id.to_btn);
                            t.setText(BackupUtils.formatTime(f.getApplicationContext(), cal));

                        }
                    }
                }
                return false;
            }
            // Date-picker result. leftMargin, topMargin and rightMargin become the host activity's
            // selected year, month and day. onResume is then called directly so the screen reloads
            // for the new date.
            case 1: {
                if (msg != null) {
                    // the picked date in 'obj'
                    Object time = msg.obj;
                    if (null != time && time instanceof DimensionSet) {
                        AddAppointmentClickListener aThis = (AddAppointmentClickListener) host;
                        aThis.activity.selectedYear = ((DimensionSet) time).leftMargin;
                        aThis.activity.selectedMonth = ((DimensionSet) time).topMargin;
                        aThis.activity.selectedDay = ((DimensionSet) time).rightMargin;
                        aThis.activity.onResume();
                    }
                }
                return false;
            }
            // Confirmation result for deleting a file or folder. The host carries the target File
            // in payload and the caller's callback.
            case 2: {
                ActionClickListener3 s = (ActionClickListener3) host;
                Handler.Callback callback = (Handler.Callback) s.callback;
                File deleteFile = (File) s.payload;
                Dialog d = s.dialog;
                // OK deletes a plain file directly. For a folder, it first removes each child
                // through AppUtils.deleteRecursive and then removes the folder itself.
                if (msg.arg1 == R.id.ok_btn) {
                    if(!deleteFile.isDirectory()) deleteFile.delete();
                    else {
                        if(deleteFile.isDirectory()) {
                            // listFiles can return null for an unreadable folder. In that case,
                            // and for an empty folder, only the folder itself is deleted.
                            if (deleteFile.listFiles() != null && deleteFile.listFiles().length > 0) {
                                File[] innerFiles = deleteFile.listFiles();
                                for (File innerFile : innerFiles) {
                                    AppUtils.deleteRecursive(innerFile);
                                }
                                try{
                                    deleteFile.delete();
                                } catch (Exception e) {}
                            } else {
                                try{
                                    deleteFile.delete();
                                } catch (Exception e) {}
                            }
                        } else {
                            try{
                                deleteFile.delete();
                            } catch (Exception e) {}
                        }
                    }
                    // Reports the outcome to the caller's callback on a new Handler: arg1 is 1
                    // after a delete and 0 after a cancel. The dialog is then dismissed.
                    Handler handler2 = new Handler(callback);
                    Message msg2 = new Message();
                    msg2.arg1 = 1; // 1: delete confirmed
                    handler2.sendMessage(msg2);
                    d.dismiss();
                } else if(msg.arg1 == R.id.cancel_btn) {
                    Handler handler2 = new Handler(callback);
                    Message msg2 = new Message();
                    msg2.arg1 = 0; // 0: delete cancelled
                    handler2.sendMessage(msg2);
                    d.dismiss();
                }
                d.dismiss();
                return false;
            }
            // Confirmation for deleting the current absence. It only acts on OK.
            case 3: {
                EditAbsenceAct d = (EditAbsenceAct) host;
                if (msg.arg1 == R.id.ok_btn) {
                    // An absenceId of -1 means there is no stored row. In that case nothing is
                    // deleted and the activity stays open.
                    if(d.absenceId != -1) {
                        Context context = d.activity;
                        String dbName = context.getResources().getString(R.string.tbl_absence_cal);
                        String whereClause = "_id = ?";
                        // The id is passed as a bound argument for the _id = ? clause.
                        String[] whereArgs = {d.absenceId + ""};
                        SQLiteOpenHelper dbHelper = d.dbHelper;
                        dbHelper.getWritableDatabase().delete(dbName, whereClause, whereArgs);
                        // RESULT_OK tells the calling activity that the row is gone before this
                        // one closes.
                        d.setResult(Activity.RESULT_OK);
                        d.finish();
                    }
                }
                return false;
            }
            // Date-picker result for the absence editor. Kind 4 edits the "from" date and kind 5
            // the "to" date.
            case 4:
            case 5: {
                if (msg != null) {
                    // the picked date in 'obj'
                    Object time = msg.obj;
                    if (null != time && time instanceof DimensionSet) {
                        AbsenceEditClick aThis = (AbsenceEditClick) host;
                        int year = ((DimensionSet) time).leftMargin;
                        int month = ((DimensionSet) time).topMargin;
                        int day = ((DimensionSet) time).rightMargin;
                        // bottomMargin, startValue and endValue hold the values to compare
                        // against. If year, month and day all match them, nothing is updated.
                        if (year != ((DimensionSet) time).bottomMargin ||
                                month != ((DimensionSet) time).startValue ||
                                day != ((DimensionSet) time).endValue) {
                            // Kind 4 picks from_btn with the static fromCalendar; kind 5 picks
                            // to_btn with toCalendar. The static Calendar is changed in place, so
                            // other code reading it sees the new date.
                            int btnId = kind == 4 ? R.id.from_btn : R.id.to_btn;
                            Calendar fromCalendar = EditAbsenceAct.fromCalendar;
                            Calendar toCalendar = EditAbsenceAct.toCalendar;
                            Calendar calendar = kind == 4 ? fromCalendar : toCalendar;
                            calendar.set(Calendar.YEAR, year);
                            // The month goes straight into Calendar.MONTH, which counts from 0. A
                            // topMargin of 0 therefore means January.
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            aThis.aAct.setDateButtonText(btnId, calendar);
                        }
                    }
                }
                return false;
            }
            // Confirmation for deleting an employee together with the employee's dependent rows.
            case 6: {
                EditEmployeeAct d = (EditEmployeeAct) host;
                Context context = d.activity;
                if (msg.arg1 == R.id.ok_btn) {
                    if(d.employeeId != -1) {
                        // Delete 'absence' records, if any
                        String dbName = context.getResources().getString(R.string.tbl_absence_cal);
                        String whereClause = context.getResources().getString(R.string.tc_absence_employee_id) + " = ?";
                        String[] whereArgs = new String[1];
                        whereArgs[0] = d.employeeId + "";
                        SQLiteOpenHelper dbHelper = d.dbHelper;
                        dbHelper.getWritableDatabase().delete(dbName, whereClause, whereArgs);
                        // Delete 'day period' records, if any
                        dbName = context.getResources().getString(R.string.tbl_day_periods);
                        whereClause = context.getResources().getString(R.string.tc_dp_employee_id) + " = ?";
                        whereArgs = new String[1];
                        whereArgs[0] = d.employeeId + "";
                        dbHelper = d.dbHelper;
                        dbHelper.getWritableDatabase().delete(dbName, whereClause, whereArgs);

                        // Delete the employee
                        dbName = context.getResources().getString(R.string.tbl_employee);
                        whereClause = "_id = ?";
                        whereArgs = new String[1];
                        whereArgs[0] = d.employeeId + "";
                        dbHelper = d.dbHelper;
                        dbHelper.getWritableDatabase().delete(dbName, whereClause, whereArgs);
                        d.setResult(Activity.RESULT_OK);
                        d.finish();
                    }
                }
                return false;
            }
            // Date-picker result for the employee absences list. It moves the static selectedDate,
            // relabels the date and reloads the list.
            case 7: {
                EmployeeAbsencesClickListener aThis = (EmployeeAbsencesClickListener) host;
                EmployeeAbsencesAct f = aThis.act;
                if (msg != null) {
                    // the picked date in 'obj'
                    Object time = msg.obj;
                    if (null != time && time instanceof DimensionSet) {
                        int year = ((DimensionSet) time).leftMargin;
                        int month = ((DimensionSet) time).topMargin;
                        int day = ((DimensionSet) time).rightMargin;
                        if (year != ((DimensionSet) time).bottomMargin ||
                                month != ((DimensionSet) time).startValue ||
                                day != ((DimensionSet) time).endValue) {
                            // selectedDate is static, so every EmployeeAbsencesAct instance shares
                            // the changed date.
                            EmployeeAbsencesAct.selectedDate.set(Calendar.YEAR, year);
                            EmployeeAbsencesAct.selectedDate.set(Calendar.MONTH, month);
                            EmployeeAbsencesAct.selectedDate.set(Calendar.DAY_OF_MONTH, day);
                            f.updateDateLabel();

                            // A load still running for the old date is cancelled before a new
                            // LoadTask starts, so only the load for the newest date keeps going.
                            if (f.loadTask != null && !f.loadTask.isCancelled())
                                f.loadTask.cancel(true);
                            f.loadTask = new LoadTask(f, f.handler, 1);
                            f.loadTask.execute();
                        }
                    }
                }
                return false;
            }
            // Callback from a file action in the file manager. arg1 == 1 makes it browse to the
            // current folder again.
            case 8: {
                FileLongClickListener aThis = (FileLongClickListener) host;
                FileManagerActivity f = aThis.activity;
                // arg1 == 1: reload the current folder
                if (msg.arg1 == 1) {
                    String pathForSys = f.currentPath;
                    // The folder is only reloaded when the path is non-null and longer than two
                    // characters.
                    if (pathForSys != null && pathForSys.length() > 2) {
                        f.browseTo(f.currentPath);
                    }
                }
                return false;
            }
            // Behaves the same as kind 8.
            case 9: {
                FileLongClickListener aThis = (FileLongClickListener) host;
                FileManagerActivity f = aThis.activity;
                // arg1 == 1: reload the current folder
                if (msg.arg1 == 1) {
                    String pathForSys = f.currentPath;
                    if (pathForSys != null && pathForSys.length() > 2) {
                        f.browseTo(f.currentPath);
                    }
                }
                return false;
            }
            // Mode choice for the mass-message screen. The clicked button id selects the mode
            // number and which list is shown. An unknown id changes nothing.
            case 10: {
                MassMessageActivity2 d = (MassMessageActivity2) host;
                // arg1 holds the id of the clicked button
                int btn = msg.arg1;
                switch (btn) {
                    case R.id.btn_grpmsg_mode_cugrp: {
                        d.mode = 1;
                        d.showCustomerGroups();
                        break;
                    }
                    case R.id.btn_grpmsg_mode_rsvdate: {
                        d.mode = 3;
                        MassMessageActivity2.showReservations(d);
                        break;
                    }
                    case R.id.btn_grpmsg_mode_rsvgrp: {
                        d.mode = 2;
                        MassMessageActivity2.showReservationGroups(d);
                        break;
                    }
                    case R.id.btn_grpmsg_mode_employee: {
                        d.mode = 4;
                        MassMessageActivity2.showEmployees(d);
                        break;
                    }
                }
                // Returning true marks the message as handled, so a wrapping Handler does not run
                // its own handleMessage.
                return true;
            }
            // Does nothing and leaves the message to the wrapping Handler.
            case 11: {
                return false;
            }
            // Confirmation for resetting a reservation's running timer. It only acts on OK.
            case 12: {
                RtcTimerClickListener s = (RtcTimerClickListener) host;
                Context context = s.context;
                FooterTimerController controller = s.owner;
                if (msg.arg1 == R.id.ok_btn) {
                    try {
                        // Any exception while reaching the timer thread is swallowed, so a missing
                        // thread does not stop the reset below.
                        controller.timerThread.cancelled = false;
                    } catch (Exception ex) {}
                    ContentValues values = new ContentValues();
                    // Stores 0 for both the start timestamp and the accumulated duration of the
                    // reservation given by s.time and s.params.
                    values.put(context.getString(R.string.tc_rsv_rtc_start_ts), 0);
                    values.put(context.getString(R.string.tc_rsv_rtc_duration_ms), 0);
                    BackupUtils.updateReservation(s.time, values, context, s.params);
                    // Redraws the play/pause icon from the thread's cancelled flag and shows 0 in
                    // the timer display.
                    FooterTimerController.setPlayPauseIcon(controller.contentView, controller.timerThread.cancelled);
                    FooterTimerController.updateTimerDisplay(controller.contentView, 0, 0);
                }
                return false;
            }
            // Time-picker result for the start of a day period. It uses the same Bounds layout and
            // unchanged-check as kind 0.
            case 13: {
                DayPeriodClickListener2 aThis = (DayPeriodClickListener2) host;
                SetDayPeriodAct f = aThis.activity;
                if (msg != null) {
                    Object time = msg.obj;
                    if (null != time && time instanceof Bounds) {
                        int newHour = ((Bounds) time).right;
                        int newMinute = ((Bounds) time).bottom;
                        if (newHour != ((Bounds) time).left || newMinute != ((Bounds) time).top) {
                            Calendar cal = Calendar.getInstance();
                            f.fromHour24 = newHour;
                            f.fromMinutes = newMinute;
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.HOUR_OF_DAY, f.fromHour24);
                            cal.set(Calendar.MINUTE, f.fromMinutes);

                            Button t = (Button) f.findViewById(R.id.from_btn);
                            t.setText(BackupUtils.formatTime(f.getApplicationContext(), cal));

                            // The whole row is written: weekday, both start fields and both end
                            // fields. The untouched end time is written back as it is.
                            ContentValues values = new ContentValues();
                            values.put(f.self.getString(R.string.tc_dp_calendar_day), f.dayOfWeek);
                            values.put(f.self.getString(R.string.tc_dp_from_hour24), f.fromHour24);
                            values.put(f.self.getString(R.string.tc_dp_from_mins), f.fromMinutes);
                            values.put(f.self.getString(R.string.tc_dp_to_hour24), f.toHour24);
                            values.put(f.self.getString(R.string.tc_dp_to_mins), f.toMinutes);
                            // Saves the row for this schedule and weekday, then redraws the day
                            // bar so it shows the new period.
                            AppUtils.updateDayPeriod(f.scheduleId, f.dayOfWeek, values, f.self, f.dbHelper);
                            f.refreshDayBar();
                        }
                    }
                }
                return false;
            }
            // Same as kind 13 but for the end of the day period. It writes toHour24 and toMinutes
            // and updates to_btn.
            case 14: {
                DayPeriodClickListener2 aThis = (DayPeriodClickListener2) host;
                SetDayPeriodAct f = aThis.activity;
                if (msg != null) {
                    Object time = msg.obj;
                    if (null != time && time instanceof Bounds) {
                        int newHour = ((Bounds) time).right;
                        int newMinute = ((Bounds) time).bottom;
                        if (newHour != ((Bounds) time).left || newMinute != ((Bounds) time).top) {
                            Calendar cal = Calendar.getInstance();
                            f.toHour24 = newHour;
                            f.toMinutes = newMinute;
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.HOUR_OF_DAY, f.toHour24);
                            cal.set(Calendar.MINUTE, f.toMinutes);

                            Button t = (Button) f.findViewById(R.id.to_btn);
                            t.setText(BackupUtils.formatTime(f.getApplicationContext(), cal));

                            ContentValues values = new ContentValues();
                            values.put(f.self.getString(R.string.tc_dp_calendar_day), f.dayOfWeek);
                            values.put(f.self.getString(R.string.tc_dp_from_hour24), f.fromHour24);
                            values.put(f.self.getString(R.string.tc_dp_from_mins), f.fromMinutes);
                            values.put(f.self.getString(R.string.tc_dp_to_hour24), f.toHour24);
                            values.put(f.self.getString(R.string.tc_dp_to_mins), f.toMinutes);
                            AppUtils.updateDayPeriod(f.scheduleId, f.dayOfWeek, values, f.self, f.dbHelper);
                            f.refreshDayBar();
                        }
                    }
                }
                return false;
            }
            // Opens a messaging app for a phone number. Here the host's callback field holds the
            // number as a String, and payload holds a prepared Intent.
            case 15: {
                ActionClickListener3 s = (ActionClickListener3) host;
                String tel = (String) s.callback;
                Intent sendIntent = (Intent) s.payload;
                Activity f = s.activity;
                // The Intent is limited to the package named in resources, so no other app can
                // receive it.
                sendIntent.setPackage(f.getString(R.string.whatsApp_pkg_name));
                // The message text ends with SystemClock.elapsedRealtime(), so two sends at
                // different times carry different texts.
                String url = f.getString(R.string.whatsApp_txMsgURL_prefix) + tel
                        + "&text=Unique Code - " + SystemClock.elapsedRealtime();
                sendIntent.setType("text/plain");
                sendIntent.setData(Uri.parse(url));

                f.startActivity(sendIntent);
                // Leaves the switch and reaches the final return false.
                break;
            }
            // Starts a voice call through the app named in resources. Kinds 16 and 17 take the
            // same path.
            case 17:
            case 16: {
                ActionClickListener2 s = (ActionClickListener2) host;
                Intent sendIntent = (Intent) s.payload;
                Activity f = (Activity) s.target;
                // The contact query prefix from resources is joined with s.position. The MIME type
                // is built from a prefix and a voice suffix.
                Uri voiceCallUri = Uri.parse(f.getString(R.string.phoneContactQuery_prefix) +
                        s.position);
                sendIntent.setDataAndType(voiceCallUri,
                        f.getString(R.string.whatsApp_mimetype_prefix) +
                                f.getString(R.string.whatsApp_mimetype_suffix_voice));
                sendIntent.setPackage(f.getString(R.string.whatsApp_pkg_name));
                // startActivityForResult is used so the result comes back to the host activity's
                // onActivityResult with this request code.
                f.startActivityForResult(sendIntent, 21223);
                break;
            }
            // Photo actions for the current record. arg1 holds the clicked button id. Photos go
            // under the backup path stored in the app config.
            case 18: {
                CreateBtnListener d = (CreateBtnListener) host;
                ActWellaVia f = d.activity;
                Resources resources = d.activity.getResources();

                if (msg != null) {
                    // which button was clicked
                    int c = msg.arg1;
                    ContentValues srpf = AppDatabaseSetup.loadConfig(f.activity);
                    String root = srpf.getAsString(resources.getString(R.string.app_cfg_param_bcp_path));
                    // With no backup path configured, neither button does anything.
                    if (root != null && !root.equals("")) {
                        String photoPath = root + "/" + resources.getString(R.string.photo_dir);
                        final File photoDirFile = new File(photoPath);
                        // Only the last folder level is created. If the backup root itself is
                        // missing, mkdir fails and the scanner is still handed this path.
                        if (!photoDirFile.exists())
                            photoDirFile.mkdir();
                        switch (c) {
                            // Opens the in-app document scanner with the record id, its type and
                            // the photo folder as extras.
                            case R.id.doc_scan_btn: {
                                Intent camIntent = new Intent(f.getApplicationContext(), ActDocScanner.class);
                                camIntent.putExtra("pid", f.pid);
                                camIntent.putExtra("pt", f.pType);
                                camIntent.putExtra("pp", photoPath);
                                f.startActivityForResult(camIntent, 12041);
                                break;
                            }
                            case R.id.raw_photo_btn: {
                                final PackageManager packageManager = f.getPackageManager();
                                // Only runs on devices that report some camera.
                                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                                    new Handler();
                                    // The camera intent is only built when this call returns
                                    // false.
                                    if (true != AppUtils.requestPermissionsForGroup(f.activity, 3)) {
                                        // Launch default photo app with intent
                                        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // Delete files from last time
                                        File dir = null;
                                        File photoFile = null;
                                        try {
                                            // Clears every file left in the app's Pictures folder
                                            // before a new temp file is made there. Only the
                                            // newest capture is kept.
                                            dir = f.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                            if (dir.isDirectory()) {
                                                File[] files = dir.listFiles();
                                                for (File file : files) {
                                                    file.delete();
                                                }
                                            }

                                            // createTempFile adds a unique part between the prefix
                                            // and suffix, giving a name like photo-123.jpg.
                                            // pendingFileName keeps the path for when the result
                                            // comes back.
                                            photoFile = File.createTempFile(
                                                    "photo-",  /* prefix */
                                                    ".jpg",         /* suffix */
                                                    dir      /* directory */
                                            );

                                            f.pendingFileName = photoFile.getAbsolutePath();
                                        } catch (IOException ex) {
                                            // On IOException, photoFile stays null and the camera
                                            // is not started.
                                            ex.printStackTrace();
                                        }
                                        // Continue only if the File was successfully created
                                        if (photoFile != null) {
                                            // The content URI comes from the FileProvider whose
                                            // authority is the package name plus ".provider". It
                                            // must match a provider the app declares.
                                            f.pendingUri = FileProvider.getUriForFile(f.activity,
                                                    f.activity.getApplicationContext()
                                                            .getPackageName() + ".provider", photoFile);
                                            List<ResolveInfo> resInfoList =
                                                    f.activity.getPackageManager()
                                                            .queryIntentActivities(camIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                            // Grants read and write on the URI to every app that
                                            // can handle the capture intent, so the chosen camera
                                            // app can write the image.
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                f.activity.grantUriPermission(packageName, f.pendingUri,
                                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
                                            camIntent.addFlags(flags);
                                            // EXTRA_OUTPUT tells the camera app to write the full
                                            // image to pendingUri instead of returning a
                                            // thumbnail.
                                            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, f.pendingUri);
                                            f.startActivityForResult(camIntent, 12031);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                return false;
            }
            case 19: {
                // Only messages with what == 0 are acted on. Others fall through to return false.
                if (msg.what == 0) {
                    SyncState state = (SyncState) host;
                    if (msg.obj == null) {
                        synchronized (state.lock) {
                            throw null;
                        }
                    }
                    Logger.log();
                }
                return false;
            }
            // Confirmation for deleting the current history entry. On OK it deletes the entry,
            // sets RESULT_OK and closes the activity.
            case 20: {
                ActEditHistoryEntry d = (ActEditHistoryEntry) host;
                if (msg.arg1 == R.id.ok_btn) {
                    AppUtils.deleteHistory(d.entryId, d.activity, d.dbHelper);
                    d.setResult(Activity.RESULT_OK);
                    d.finish();
                }
                return false;
            }
            // Any other kind is treated as a date-picker result for the history entry editor, with
            // the host cast to EntryDateClickListener.
            default: {
                EntryDateClickListener dt = (EntryDateClickListener) host;
                ActEditHistoryEntry d = dt.activity;
                if (msg != null) {
                    // the picked date in 'obj'
                    Object time = msg.obj;
                    if (null != time && time instanceof DimensionSet) {
                        int year = ((DimensionSet) time).leftMargin;
                        int month = ((DimensionSet) time).topMargin;
                        int day = ((DimensionSet) time).rightMargin;
                        // Uses the same unchanged-check as kinds 4 and 5. The same date picked
                        // again leaves completeTime alone.
                        if (year != ((DimensionSet) time).bottomMargin ||
                                month != ((DimensionSet) time).startValue ||
                                day != ((DimensionSet) time).endValue) {
                            // completeTime gets the picked day at hour and minute 0 with
                            // milliseconds cleared. The header label shows that date.
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.MILLISECOND, 0);
                            c.set(year, month, day, 0, 0);
                            d.completeTime = c.getTimeInMillis();
                            ((TextView) d.findViewById(R.id.hdr_label)).setText(BackupUtils.formatDate(c));
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }
}
