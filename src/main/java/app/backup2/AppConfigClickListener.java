/*
 * Dispatches clicks on the configuration screen by an action code fixed when the listener is
 * built: each instance carries one actionId, and onClick switches on it. Depending on the code, it
 * opens another screen for a result, or shows a picker, list or popup dialog whose choice comes
 * back through one of the activity's callbacks. For action 9 it writes the edited settings into
 * the config table and closes the activity. The shared state lives in AppConfigActivity fields
 * (self, dbHelper, configValues, the initial snapshots and the edited values) and in static fields
 * of AppUtils and AppConfigActivity. Request codes passed to startActivityForResult let the
 * activity tell which screen returned.
 */
package app.backup2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.EmployeesSchedule;
import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.grps.ActGrps;
import gmin.app.reservations.ts.free.msgtpl.ActMsgTemplates;
import gmin.app.reservations.ts.free.sync.BTmainActivity;
import gmin.app.reservations.ts.free.thm2.ActThemes2;

import java.util.List;

import app.config.AppDatabaseSetup;
import app.background.MediaPlayerCallback;
import app.permission.PermissionChecker;
import app.recycler.DelayedTask;
import app.host.ActivityHost;

// Anonymous event listeners for various clicks (and all the "default" handling)
//   with sub-index
public final class AppConfigClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; one listener instance always runs the same branch.
     */
    public final int actionId;
    /**
     * Configuration activity whose fields, views, database helper and callbacks every branch uses.
     */
    public final AppConfigActivity activity;

    /**
     * Builds a listener fixed to action 24, the branch that opens the app's store page.
     */
    public AppConfigClickListener(AppConfigActivity akt_cfg, ActivityHost jahr_drv) {
        this.actionId = 24;
        this.activity = akt_cfg;
    }


    /**
     * Runs the branch for actionId. Every code from 0 to 26 has its own case, so only codes
     * outside that range reach the default usage hint. Each branch ends with break except action
     * 9, which finishes the activity and returns.
     */
    @Override
    public final void onClick(View v) {

        Intent out_it;
        // Set during the OK save only when shown days, slot size, start time or end time differ
        // from their captured initial values; only then are the update times stamped.
        boolean isCfgRequestedToChange = false;
        int key = this.actionId;
        // Scratch string reused for the password text, the day numbers and the formatted times.
        String t_str = "";

        AppConfigActivity app_cfg_act = this.activity;

        switch (key) {

            case 24:
                // Open the store page, preferably in the Play Store app
                AppConfigActivity market_act = app_cfg_act.self;
                // Nothing happens when self is null, so the click is silently ignored until
                // the activity reference is set.
                if (market_act != null) {
                    // market: URI built from this package's id; it is resolved below to see which
                    // installed apps can open it.
                    Uri marketUri = Uri.parse("market://details?id=" + market_act.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);

                    // Lists every activity able to handle the VIEW intent for the market URI.
                    List<ResolveInfo> appsList = market_act.getPackageManager().queryIntentActivities(goToMarket, 0);
                    ComponentName comp;
                    boolean isMarketAvailable = false;
                    // Looks for the com.android.vending package among the handlers and launches
                    // that activity explicitly, so no chooser appears even when other apps also
                    // accept market: links.
                    for (ResolveInfo resInfo : appsList) {
                        if ((resInfo.activityInfo.applicationInfo.packageName).equals("com.android.vending")) {
                            isMarketAvailable = true;
                            comp = new ComponentName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name);
                            // These flags start the store in its own task and clear any activities
                            // above the target if that task already exists.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            goToMarket.setComponent(comp);
                            market_act.startActivity(goToMarket);
                            // Stops at the first matching handler so the store is started only
                            // once.
                            break;
                        }
                    }
                    // Fallback when no Play Store handler was found: the web URL prefix from
                    // resources plus the package name is opened by whatever handles a plain VIEW
                    // intent.
                    if (!isMarketAvailable){
                        Intent gotoBrowser = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(market_act.getString(R.string.text_playStoreUrlPrefixApp) + market_act.getPackageName()));
                        market_act.startActivity(gotoBrowser);
                    }
                }
                break;

            case 0:
                // Themes screen; request code 34290 identifies its result when it returns to the
                // activity.
                out_it = new Intent(app_cfg_act.getApplicationContext(), ActThemes2.class);
                app_cfg_act.startActivityForResult(out_it, 34290);
                break;
            case 1:
                // Message templates screen, returning under request code 44260.
                out_it = new Intent(app_cfg_act.getApplicationContext(), ActMsgTemplates.class);
                app_cfg_act.startActivityForResult(out_it, 44260);
                break;

            case 14: // backup password
                // Prefills the name-edit dialog with the current text of the password field; the
                // edited value is delivered through callback0.
                t_str = ((TextView)app_cfg_act.findViewById(R.id.bcp_password_et)).getText().toString();
                if (t_str==null) t_str="";
                AppUtils.showNameEditDialog(app_cfg_act.self, v, app_cfg_act.getString(R.string.text_PasswordC),
                                            t_str, app_cfg_act.callback0);
                break;

            case 11: // select group
                // The group dialog is handed the database helper, and the chosen group comes back
                // through callback1.
                BackupUtils.showGroupSelectDialog(app_cfg_act.self, v, app_cfg_act.dbHelper, app_cfg_act.callback1);
                break;

            case 12: // goto ACT-GROUPS
                out_it = new Intent(app_cfg_act.getApplicationContext(), ActGrps.class);
                // Request code 83941 is also used by the employees screen below, so a result with
                // this code may come from either screen.
                app_cfg_act.startActivityForResult(out_it, 83941);
                break;

            case 13: // goto ACT-EMPLOYEES
                out_it = new Intent(app_cfg_act.getApplicationContext(), EmployeesSchedule.class);
                app_cfg_act.startActivityForResult(out_it, 83941);
                break;

            case 18: // select ringtone
                // System ringtone picker limited to notification sounds. A null existing URI means
                // no sound is pre-selected, and the chosen URI returns under request code 121.
                Intent in = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, app_cfg_act.self.getString(R.string.text_rmdAudioName));
                in.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri)null);
                app_cfg_act.startActivityForResult(in, 121);
                break;
            case 19: // set the ringtone volume
                // Volume dialog. The stored volume seeds both the seek bar and the title. The
                // activity, volume, tone URI, player holder and popup are kept in AppUtils static
                // fields, so they outlive this click.
                AppConfigActivity volAct = app_cfg_act.self;
                // Integer.parseInt throws NumberFormatException if the stored volume is missing or
                // not numeric; nothing in this branch catches it.
                int volume = Integer.parseInt(app_cfg_act.configValues.getAsString(volAct.getString(R.string.appCfg_rmdVolume)));
                String toneUri = app_cfg_act.rmdToneUri;
                Handler.Callback dismissHandler = app_cfg_act.callback7;
                AppUtils.configActivity = volAct;
                AppUtils.pendingCount = volume;
                AppUtils.pendingText = toneUri;
                // Holder with a fresh MediaPlayer, no selection (index -1) and a
                // MediaPlayerCallback bound to the holder itself.
                MediaHolder mediaHolder = new MediaHolder(3);
                mediaHolder.player = null;
                mediaHolder.selectedIndex = -1;
                mediaHolder.listener = new MediaPlayerCallback(1, mediaHolder);
                mediaHolder.context = volAct;
                mediaHolder.player = new MediaPlayer();
                AppUtils.mediaHolder = mediaHolder;
                (AppUtils.popupHolder = new PopupDialog(16, false)).inflate(volAct, R.layout.audio_cfg_dlg);
                // The popup was inflated from audio_cfg_dlg on the line above; its content view
                // and window are cached for the seek bar setup that follows.
                PopupDialog volumePopup = AppUtils.popupHolder;
                AppUtils.currentView = (View) volumePopup.contentView;
                PopupWindow volumeWindow = (PopupWindow) volumePopup.popupWindow;
                AudioManager audioManager = (AudioManager) AppUtils.configActivity.getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                SeekBar volumeBar = (SeekBar) AppUtils.currentView.findViewById(R.id.vol_sb);
                // The seek bar range follows the music stream's maximum, so the stored volume is a
                // step on that scale, for example 5 out of 15.
                volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeBar.setProgress(volume);
                volumeBar.setOnSeekBarChangeListener(AppUtils.handlerHolder);
                // Title shows the volume as an integer percentage: volume 5 with a max of 15 gives
                // 5*100/15 = 33 %.
                AppUtils.popupHolder.setTitle(AppUtils.configActivity.getString(R.string.text_audioVolume) + "   "
                        + volume * 100 / volumeBar.getMax() + " %");
                // When the popup is dismissed, an empty Message goes to callback7 so the activity
                // can react after the dialog closes.
                volumeWindow.setOnDismissListener(() -> new Handler(dismissHandler).sendMessage(new Message()));
                // Anchored to the clicked view and drawn with the app's current theme index.
                AppUtils.popupHolder.show(volAct, v, AppUtils.getThemeIndex(volAct));
                break;

            // Start-time picker seeded from the static fromHour and fromMinute and stepping by
            // timeSlotSize. It is given R.id.from_btn, that button's TextView, and a
            // MessageDispatcher with code 29 wrapping this listener.
            case 6:
                // FROM time
                new TimePickerHelper().showDialog(app_cfg_act.self, AppConfigActivity.fromHour, AppConfigActivity.fromMinute,
                        app_cfg_act.timeSlotSize, -1, -1, R.id.from_btn,
                        new app.absences.ui.MessageDispatcher(29, this),
                        (TextView) app_cfg_act.findViewById(R.id.from_btn));
                break;

            // End-time picker built the same way, but seeded from toHour and toMinute, tied to
            // R.id.to_btn, and using a MessageDispatcher with code 0.
            case 7:
                // TO time
                new TimePickerHelper().showDialog(app_cfg_act.self, AppConfigActivity.toHour, AppConfigActivity.toMinute,
                        app_cfg_act.timeSlotSize, -1, -1, R.id.to_btn,
                        new MessageDispatcher(0, this),
                        (TextView) app_cfg_act.findViewById(R.id.to_btn));
                break;

            // Branches 2 to 5 each open a list dialog with its own kind number (1, 2, 4 and 5) and
            // its own callback (2, 3, 5 and 6). Their titles name the time slot, the default visit
            // duration, the days to keep and the button label.
            case 2:
                AppUtils.showListDialog(app_cfg_act.self, v, app_cfg_act.self.getString(R.string.text_CalendarTimeSlotC), 1, app_cfg_act.callback2);
                break;
            case 3:
                AppUtils.showListDialog(app_cfg_act.self, v, app_cfg_act.self.getString(R.string.text_DefaultVisitDurationC), 2, app_cfg_act.callback3);
                break;
            case 4:
                AppUtils.showListDialog(app_cfg_act.self, v, app_cfg_act.self.getString(R.string.text_keep_days), 4, app_cfg_act.callback5);
                break;
            case 5:
                AppUtils.showListDialog(app_cfg_act.self, v, app_cfg_act.self.getString(R.string.text_use_as_btn_label), 5, app_cfg_act.callback6);
                break;
            case 8:
                app_cfg_act.handleClick(v);
                break;
            // Shared by the OK and Cancel buttons. OK writes every setting to the config table
            // before closing. Any view that reaches this branch finishes the activity: OK with
            // RESULT_OK, Cancel with RESULT_CANCELED, and any other id without setting a result.
            case 9: // OK, Cancel, ...
                Context context=app_cfg_act.self;
                AutoCompleteTextView customer_edit_tv = (AutoCompleteTextView) app_cfg_act.findViewById(R.id.customer_edit);
                // OK is being clicked, store parameters in a database ...............................
                if (v.getId() == R.id.ok_btn) {
                    // "show days" checkboxes
                    String tc_show_days = "";
                    // One ContentValues is reused for each config row and cleared before each put,
                    // so every update touches only the value column.
                    ContentValues cv = new ContentValues();

                    LinearLayout oneWeekLayout;
                    // Each LinearLayout child of daysContainer is treated as one day row, and a
                    // checked CheckBox in child i adds day number i+1. Children that are not
                    // layouts still advance i, so numbering follows child position. Two checked
                    // boxes in one row would add that number twice.
                    for (int i=0; i< app_cfg_act.daysContainer.getChildCount(); i++) {
                        if (app_cfg_act.daysContainer.getChildAt(i) instanceof LinearLayout) {
                            oneWeekLayout = (LinearLayout) app_cfg_act.daysContainer.getChildAt(i);
                            // now examine the checkboxes
                            for (int j = 0; j < oneWeekLayout.getChildCount(); j++) {
                                if (oneWeekLayout.getChildAt(j) instanceof CheckBox) {
                                    if (((CheckBox) oneWeekLayout.getChildAt(j)).isChecked()) {
                                        // day is checked to BE VISIBLE !
                                        t_str = "" + (i+1);
                                        // Joins the numbers with commas and no trailing comma;
                                        // when no box is checked, an empty string is stored.
                                        if (tc_show_days.length() == 0) {
                                            tc_show_days = t_str;
                                        } else {
                                            tc_show_days += "," + t_str;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // tc_show_days will be like "2,5,6,7"
                    // Prepare content values, execute database call
                    cv.clear();
                    cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), tc_show_days);
                    // A change is flagged only when an initial value was captured; a null
                    // initialShowDays never flags one.
                    if (app_cfg_act.initialShowDays!=null) {if (!app_cfg_act.initialShowDays.equals(tc_show_days)) isCfgRequestedToChange=true;}
                    String whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    String[] whereArgs = new String[]{"" + app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_show_days)};
                    // Updates the row whose name column equals the show-days key; if no such row
                    // exists, the update affects nothing and no row is inserted.
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);

                    cv.clear();
                    cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.timeSlotSize);
                    // Same rule for the slot size: a difference counts only when a starting value
                    // exists.
                    if (app_cfg_act.initialTimeSlotSize!=null && app_cfg_act.initialTimeSlotSize != app_cfg_act.timeSlotSize) isCfgRequestedToChange = true;
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_time_slot_size)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);

                    cv.clear();
                    // The default visit duration is saved but never counted as a schedule change.
                    cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.defaultRsvDuration);
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{""+app_cfg_act.getApplicationContext().getResources().getString(R.string.appCfg_defaultRsvDur)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);

                    // Time Begin:
                    if (AppConfigActivity.fromHour>=0 && AppConfigActivity.fromMinute>=0) {
                        // The start time is saved only when both hour and minute are non-negative,
                        // so an unset -1 leaves the stored value untouched. Minutes below 10 get a
                        // leading zero (hour 9, minute 5 gives 9:05), while hours are not padded.
                        if (AppConfigActivity.fromMinute<10) {
                            t_str = "" + AppConfigActivity.fromHour + ":0" + AppConfigActivity.fromMinute;
                        }else{
                            t_str = "" + AppConfigActivity.fromHour + ":" + AppConfigActivity.fromMinute;
                        }
                        cv.clear();
                        cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), t_str);
                        whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                        whereArgs = new String[]{""+app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_show_from_hour)};
                        app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                        // Checks the hour first, then the minute; a difference in either flags the
                        // change.
                        if (app_cfg_act.initialFromHour!=null && app_cfg_act.initialFromHour!=AppConfigActivity.fromHour) {
                            isCfgRequestedToChange = true;
                        } else if (app_cfg_act.initialFromMinute!=null && app_cfg_act.initialFromMinute!=AppConfigActivity.fromMinute) {
                            isCfgRequestedToChange = true;
                        }
                    }// Time Begin

                    // Time End:
                    if (AppConfigActivity.toHour>=0 && AppConfigActivity.toMinute>=0) {
                        // Same format as the start time: hour 18, minute 0 gives 18:00, and hour
                        // 17, minute 30 gives 17:30.
                        if (AppConfigActivity.toMinute<10) {
                            t_str = "" + AppConfigActivity.toHour +":0"+ AppConfigActivity.toMinute;
                        }else {
                            t_str = "" + AppConfigActivity.toHour +":"+ AppConfigActivity.toMinute;
                        }
                        cv.clear();
                        cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), t_str);
                        whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                        whereArgs = new String[]{""+app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_show_to_hour)};
                        app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                        if (app_cfg_act.initialToHour!=null && app_cfg_act.initialToHour!=AppConfigActivity.toHour) {
                            isCfgRequestedToChange = true;
                        } else if (app_cfg_act.initialToMinute!=null && app_cfg_act.initialToMinute!=AppConfigActivity.toMinute) {
                            isCfgRequestedToChange = true;
                        }
                    }// Time End

                    // Mark the selected customer group as the default one
                    SQLiteOpenHelper helper = app_cfg_act.dbHelper;
                    String[] groupArgs = new String[1];
                    long groupId = app_cfg_act.defaultGroupId;
                    String groupTable = context.getResources().getString(R.string.db_tbl_cugrp);
                    groupArgs[0] = "" + groupId;
                    ContentValues groupCv = new ContentValues();
                    groupCv.put(context.getResources().getString(R.string.tc_cugrp_is_default), Integer.valueOf(0));
                    // Clears the default flag on every group, then sets it, together with
                    // availability, on defaultGroupId. This leaves exactly one default group when
                    // that id exists, and none when it does not.
                    helper.getWritableDatabase().update(groupTable, groupCv, null, null);
                    groupCv.clear();
                    groupCv.put(context.getResources().getString(R.string.tc_cugrp_is_default), Integer.valueOf(1));
                    groupCv.put(context.getResources().getString(R.string.tc_cugrp_available), Integer.valueOf(1));
                    helper.getWritableDatabase().update(groupTable, groupCv, "_id = ?", groupArgs);

                    // Keep days of notes
                    cv.clear();
                    // The keep-days and button-label choices are saved without flagging a schedule
                    // change.
                    cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.keepDays);
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{""+app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_keep_days)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                    // Use "as" label
                    cv.clear();
                    cv.put(app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.useAsLabel);
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{""+app_cfg_act.getApplicationContext().getResources().getString(R.string.app_cfg_param_use_as_label)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);


                    //region USE "GSM" - option
                    if (PhoneIntents.isSmsCapable(context) || PhoneIntents.isVoiceCapable(context)) {
                        // The GSM option is written only on devices that can send SMS or make
                        // calls; on others the stored value is left as it was.
                        cv.clear();
                        if (((CheckBox) app_cfg_act.findViewById(R.id.useSmsCall_cb)).isChecked()) {
                            cv.put(app_cfg_act.getResources().getString(R.string.tc_cfg_param_value), "Y");
                        } else {
                            cv.put(app_cfg_act.getResources().getString(R.string.tc_cfg_param_value), "N");
                        }
                        whereClause = app_cfg_act.getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                        whereArgs = new String[]{"" + app_cfg_act.getResources().getString(R.string.app_cfg_param_useGsm)};
                        app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                    }
                    //endregion End of USE "GSM" - option

                    //region ####### Auto-SMS for new reservation
                    if (((CheckBox)app_cfg_act.findViewById(R.id.sms_oncreated_cb)).isChecked()) {
                        // Auto-SMS flags go through databaseSetup as "1" or "0", while the GSM
                        // option above stores "Y" or "N"; readers must expect each format.
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSmsOnRsvCreated), "1");
                    } else {
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSmsOnRsvCreated), "0");
                    }
                    //endregion End of auto sms for new reservation

                    //region ####### Auto-SMS for cancelled reservation
                    if (((CheckBox)app_cfg_act.findViewById(R.id.sms_oncancelled_cb)).isChecked()) {
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSmsOnRsvCancelled),"1");
                    } else {
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSmsOnRsvCancelled),"0");
                    }
                    //endregion End of auto sms for cancelled reservation

                    //region ####### Auto-SMS to employee on reservation action
                    if (((CheckBox)app_cfg_act.findViewById(R.id.empl_autosms_cb)).isChecked()) {
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSms2EmployeeOnRsvAction),"1");
                    } else {
                        app_cfg_act.databaseSetup.updateConfigValue(context.getString(R.string.appCfg_autoSms2EmployeeOnRsvAction),"0");
                    }
                    //endregion End of auto sms to employee

                    //------ *********** Write new RINGTONE Name-Uri
                    // in CONFIG database !!!
                    cv.clear();
                    // Tone name and URI are written from the activity fields as they currently
                    // stand, whether or not a new tone was picked.
                    cv.put(app_cfg_act.getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.rmdToneName);
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{"" + app_cfg_act.getResources().getString(R.string.appCfg_rmdToneName)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);

                    cv.clear();
                    cv.put(app_cfg_act.getResources().getString(R.string.tc_cfg_param_value), app_cfg_act.rmdToneUri);
                    whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                    whereArgs = new String[]{"" + app_cfg_act.getResources().getString(R.string.appCfg_rmdToneUriStr)};
                    app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                    //------ END of *********** Write new RINGTONE Name-Uri

                    // ----------------- :) -------- :) -------- payment units
                    if (((EditText)app_cfg_act.findViewById(R.id.paymentUnits_et)).getText().toString()!=null &&
                        !((EditText)app_cfg_act.findViewById(R.id.paymentUnits_et)).getText().toString().isEmpty()
                            ) {
                        // Payment units are saved trimmed, and only when the field is not empty. A
                        // field holding only spaces passes the check and stores an empty string.
                        cv.clear();
                        cv.put(app_cfg_act.getResources().getString(R.string.tc_cfg_param_value),
                                ((EditText)app_cfg_act.findViewById(R.id.paymentUnits_et)).getText().toString().trim()
                                );
                        whereClause = app_cfg_act.getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";
                        whereArgs = new String[]{""+app_cfg_act.getResources().getString(R.string.appCfg_paymentUnits)};
                        app_cfg_act.dbHelper.getWritableDatabase().update(app_cfg_act.getApplicationContext().getResources().getString(R.string.db_tbl_config), cv, whereClause, whereArgs);
                    }

                } // <- If clicked OK button

                //==================== OK AND CANCEL BUTTONS ====================
                if (v.getId() == R.id.ok_btn) {
                    if (isCfgRequestedToChange) {
                        // Stamps the current time under kinds 1 and 2, only when a schedule
                        // setting changed.
                        BackupUtils.saveSolmeMexUpdateTime(context, System.currentTimeMillis(), 1);
                        BackupUtils.saveSolmeMexUpdateTime(context, System.currentTimeMillis(), 2);
                    }

                    // No data Intent is attached; the caller receives only RESULT_OK.
                    app_cfg_act.setResult(Activity.RESULT_OK);

                } // <- If clicked OK

                else if (v.getId() == R.id.cancel_btn) {
                    app_cfg_act.setResult(Activity.RESULT_CANCELED);
                }

                // Runs for every view that reaches this branch, not just OK and Cancel.
                app_cfg_act.finish();
                return;

            case 10:
                // Shows a timed not-implemented message and stays on the screen.
                AppUtils.showTimedMessage(app_cfg_act.self, app_cfg_act.self.getString(R.string.text_NotImplementedYet));
                break;

            // Actions 8, 15 and 16 all hand the view to handleClick, which decides by the view.
            case 15:
                this.activity.handleClick(v);
                break;
            case 16:
                this.activity.handleClick(v);
                break;
            // Shows a usage hint with an ErrorMessageHandler of code 2. Placing default before
            // case 17 does not change which code runs where.
            default:
                AppUtils.showUsageHintDialog(app_cfg_act.self, app_cfg_act.getString(R.string.text_NtBcpHint_2),
                        app_cfg_act.getString(R.string.text_NtBcpHint_2_red),
                        new ErrorMessageHandler(2));
                break;
            case 17: // pick via the Bluetooth sync screen
                // Bluetooth screen started with ACTION_PICK; its result returns under request code
                // 119.
                Intent out = new Intent(app_cfg_act.self, BTmainActivity.class);
                out.setAction(Intent.ACTION_PICK);
                app_cfg_act.startActivityForResult(out, 119);
                break;

            case 20: // alarm repeating period
                // Popup with the three period buttons listed here; the choice goes to callback8.
                AppUtils.showPopupMenu(app_cfg_act.self, app_cfg_act.callback8, R.layout.sel_alert_period_dlg,
                        new int[]{R.id.per_15sec, R.id.per_1min, R.id.per_5mins},
                        app_cfg_act.self.getString(R.string.text_AlarmRepeatingC), v);
                break;

            case 21: // show privacy policy
                out_it = new Intent(Intent.ACTION_VIEW, Uri.parse(app_cfg_act.getString(R.string.pp_url_text)) );
                app_cfg_act.startActivity(out_it);
                break;

            case 22: // open the purchase screen
                out_it = new Intent(app_cfg_act.self, PurchaseProdAct.class);
                app_cfg_act.startActivity(out_it);
                break;

            case 23: // change distance units, km - miles
                // Toggles the distance unit stored as 0 or 1: 0 becomes 1, and any other number
                // becomes 0. The button then reads km for 0 and mi for 1. A missing or non-numeric
                // value throws inside the try and is swallowed, so nothing is saved and the button
                // keeps its text.
                try{
                    int unitCode = Integer.parseInt(AppDatabaseSetup.getConfigValue(app_cfg_act.self,
                            app_cfg_act.getString(R.string.appCfg_distanceUnit)));
                    if (unitCode == 0) {
                        unitCode = 1;
                    } else {
                        unitCode = 0;
                    }
                    AppDatabaseSetup.setConfigValue(app_cfg_act.self,
                            app_cfg_act.self.getString(R.string.appCfg_distanceUnit),
                            "" + unitCode);
                    if (unitCode == 0) {
                        ((Button)app_cfg_act.findViewById(R.id.units_btn_iv)).setText("km");
                    } else {
                        ((Button)app_cfg_act.findViewById(R.id.units_btn_iv)).setText("mi");
                    }
                } catch (Exception dnf) {
                    // Do nothing ...
                }
                break;

            case 25: // select reminder time
                AppConfigActivity rmdAct = app_cfg_act.self;
                // Reminder-time popup with the eleven option buttons listed here; the choice
                // returns through callback9.
                BackupUtils.showPopupButtons(R.layout.sel_rmd_dlg, app_cfg_act.callback9, v, rmdAct,
                        rmdAct.getString(R.string.text_Remind),
                        new int[]{R.id.btn_normd, R.id.rmd_5m, R.id.rmd_15m, R.id.rmd_30m, R.id.rmd_1h, R.id.rmd_2h,
                        R.id.rmd_4h, R.id.rmd_1d8, R.id.rmd_1d11, R.id.rmd_1d16, R.id.rmd_1d19});
                break;

            case 26: // select SMS reminder time, asking for permissions first when needed
                AppConfigActivity smsAct = app_cfg_act.self;
                // Does nothing on devices that cannot send SMS. When the SMS permission is
                // missing, a DelayedTask with code 8 and the permission checker is posted to a
                // Handler on the current thread instead of opening the popup. The popup offers ten
                // buttons, with no 5-minute option, and answers through callback10.
                if (PhoneIntents.isSmsCapable(smsAct)) {
                    PermissionChecker permissionChecker = new PermissionChecker();
                    if (!PermissionChecker.hasSmsPermissions(smsAct)) {
                        new Handler().post(new DelayedTask(this, permissionChecker, 8));
                    } else {
                        BackupUtils.showPopupButtons(R.layout.sel_sms_rmd_dlg, app_cfg_act.callback10, v, smsAct,
                                smsAct.getString(R.string.text_SmsRemind),
                                new int[]{R.id.btn_normd, R.id.rmd_15m, R.id.rmd_30m, R.id.rmd_1h, R.id.rmd_2h,
                                R.id.rmd_4h, R.id.rmd_1d8, R.id.rmd_1d11, R.id.rmd_1d16, R.id.rmd_1d19});
                    }
                }
                break;

        }
    }

    /**
     * Binds the listener to any action code; codes outside 0 to 26 end in the default usage hint.
     */
    public AppConfigClickListener(AppConfigActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
