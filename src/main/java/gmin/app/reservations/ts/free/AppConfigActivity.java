/*
 * Settings screen for the reservations app. onCreate inflates the config panel, loads the config
 * table through AppDatabaseSetup and wires each control to an AppConfigClickListener or
 * ConfigToggleListener selected by a numeric code. onStart fills the controls from the config
 * table, shared preferences and the reservation database, but leaves a value alone when its
 * sentinel (-1, null or empty) shows it was already loaded or edited. Backups and restores run as
 * BackupRestoreTask mode 1 or mode 2, started from handleClick or from onActivityResult once the
 * user has picked a folder or file. showFileBackupResultDlg reports the backup held in
 * backupResult.
 */
package gmin.app.reservations.ts.free;

import app.tasks.TabConfigurator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b3.b_2;

import c6.r_2;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppDatabaseSetup;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import app.host.ActivityHost;

import app.permission.UiHelper;
import app.permission.PermissionHelper;
import app.permission.SignInHelper;

import listeners.InsetsListener;

import hints.HintCallback;

import app.backup2.AppUtils;
import app.backup2.AppConfigCallback;
import app.backup2.DbHelper;
import app.backup2.AppConfigClickListener;
import app.backup2.ConfigToggleListener;
import app.backup2.ActivityFinisher;
import app.backup2.BackupUtils;
import app.backup2.BackupRestoreTask;
import app.backup2.PhoneIntents;

import app.permission.PermissionChecker;

import app.backup2.PopupDialog;


import app.ui.DialogClickListener;

/**
 * Settings being edited are kept in public fields, and the activity itself is handed to every
 * listener and callback it creates, so those objects share this state with the screen. Several
 * fields start at a sentinel value that onStart reads as "not loaded yet".
 */
public class AppConfigActivity extends AppCompatActivity {
    /**
     * Created in onCreate from the application context. onStart, the restore code and the
     * default-group lookup all work through the static helpers of AppDatabaseSetup.
     */
    public AppDatabaseSetup databaseSetup;
    /**
     * Opened in onCreate and closed in onDestroy. The file-manager result handler, the
     * pending-reminder query in onStart and the default-group lookup all use it.
     */
    public DbHelper dbHelper;
    /**
     * Map of config parameter name to value, loaded in onCreate and loaded again at the start of
     * each onStart, so edits saved elsewhere show up when the screen returns.
     */
    public ContentValues configValues;
    /**
     * Set in onStart to the layout that holds the weekday checkbox rows.
     */
    public LinearLayout daysContainer = null;
    /**
     * Backup folder path. When the config value is blank it falls back to the external storage
     * root, and onStart creates the folder if it does not exist.
     */
    public String backupTarget = null;
    public final AppConfigActivity self = this;
    /**
     * Path string of a backup outcome or of a chosen restore file. showFileBackupResultDlg reads
     * null or empty as a failed backup.
     */
    public String backupResult = null;
    /**
     * URI that a restore task started from onActivityResult reads the archive from. It comes from
     * a picked document or from a file path.
     */
    public Uri restoreUri = null;
    /**
     * Static, so every instance shares these values. onCreate sets them to -1, and onStart then
     * reloads them from the config table; a value other than -1 is left as it is.
     */
    public static int toHour,  toMinute;
    public static int fromHour,  fromMinute;
    /**
     * Created in onCreate. The delayed finishes in onActivityResult use their own local Handlers,
     * not this one.
     */
    public Handler handler = null;
    /**
     * Title of the reminder tone shown on rmdAlert_btn. It is set by the ringtone picker result,
     * and onStart fills it from config only while it is still null.
     */
    public String rmdToneName = null;
    public String rmdToneUri = null;
    /**
     * -1 means the default group has not been looked up. updateGroupButton replaces it with the
     * group's id.
     */
    public long defaultGroupId = -1;
    /**
     * -1 until onStart reads the slot size in minutes. initialTimeSlotSize keeps that first value.
     */
    public int timeSlotSize = -1;
    public Integer initialTimeSlotSize = null;
    /**
     * Default reservation length in minutes, -1 until loaded. updateDefaultRsvDurButton has labels
     * only for the minute values listed in its switch.
     */
    public int defaultRsvDuration = -1;
    /**
     * Keep-days mode such as "WEEK". An empty string makes onStart load it from config.
     */
    public String keepDays = "";
    /** one of the OPT_LABEL_xxx */
    public int useAsLabel = -1;
    /**
     * Start at -2, but onStart sets them to -1 before parsing the config value. A value that does
     * not parse therefore leaves -1.
     */
    public int defaultRmdMins = -2;
    public int defaultSmsRmdMins = -2;
    /**
     * Copy of the comma-separated weekday list as first loaded, kept for later comparison with the
     * edited checkboxes.
     */
    public String initialShowDays = null;

    /**
     * One callback for each code 0 to 10 except 4, all bound to this activity; the code picks the
     * action inside AppConfigCallback.
     */
    public final AppConfigCallback
            callback1 = new AppConfigCallback(this, 1),
            callback2 = new AppConfigCallback(this, 2),
            callback3 = new AppConfigCallback(this, 3),

            callback5 = new AppConfigCallback(this, 5),
            callback6 = new AppConfigCallback(this, 6),
            callback7 = new AppConfigCallback(this, 7),
            callback8 = new AppConfigCallback(this, 8),
            callback9 = new AppConfigCallback(this, 9),
            callback10 = new AppConfigCallback(this, 10),
            callback0 = new AppConfigCallback(this, 0);

    /** How long the OK message of a backup or restore stays up, in ms. */
    public static int okToastTimeout = 2000;

    /**
     * First from/to times loaded in onStart. Each is filled once and then kept while the static
     * fields change.
     */
    public Integer initialFromHour = null;
    public Integer initialFromMinute = null;
    public Integer initialToHour = null;
    public Integer initialToMinute = null;

    /**
     * Maps an alert period in milliseconds to its label resource. Only the seven listed periods
     * have labels, so for example 60000 gives text_1min and any other value gives -1.
     */
    public static int alertPeriodTextRes(int periodMs) {
        switch(periodMs) {
            case 3000:
                return R.string.text_3secs;
            case 5000:
                return R.string.text_5secs;
            case 10000:
                return R.string.text_10secs;
            case 15000:
                return R.string.text_15secs;
            case 30000:
                return R.string.text_30secs;
            case 60000:
                return R.string.text_1min;
            case 300000:
                return R.string.text_5min;
        }

        return -1;
    }


    /**
     * Handles three buttons by view id, and each branch returns. backup_path asks for app
     * directory access, bcp_btn starts a backup, and rst_btn prepares a restore.
     * onRequestPermissionsResult also calls it again with rst_btn once a restore permission is
     * granted.
     */
    public final void handleClick(final View view) {
        final AppConfigActivity self = this;

        // The folder choice is made through the access request; its result comes back through
        // onActivityResult.
        if(view.getId() == R.id.backup_path)  {

            PermissionHelper.requestAppDirAccess(self);

            return;
        }

        if(view.getId() == R.id.bcp_btn) {

            // With access to the app directory, the backup runs at once as task mode 1 and shows
            // the backup wait message. Without access, the user is shown a hint to select the app
            // files directory first.
            if(true == PermissionHelper.hasAppDirAccess(self)) {
                // backup

                BackupRestoreTask backupTask = new BackupRestoreTask(self, 1, getResources().getString(R.string.text_backup_waitMsg));
                backupTask.execute();

                return;
            }
            else
            {
                // try to restore SAF permission
                if(true == PermissionHelper.hasAppDirAccess(self)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.setFlags(
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17033);
                }
                else {
                    // ask the user to select the app's dir first
                    UiHelper.showHintDialog(self,
                            getString(R.string.text_SelectAppFilesDirFirst),
                            getString(R.string.text_SelectAppDirFirstHint), new HintCallback(self, 1));

                    return;
                }
            }
        }

        // The restore path first checks the group 1 permissions and only then deals with the
        // stored directory URI.
        if (view.getId() == R.id.rst_btn) {
            // restore

            final Handler uiHandler = new Handler();

            // For restore, nothing more happens here while permissions for group 1 are being
            // requested. Request code 3892 in onRequestPermissionsResult calls this method again
            // after the permission is granted.
            if(true == AppUtils.requestPermissionsForGroup(self, 1)) {

            }
            else
            {

                SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);

                // With directory access, the saved tree URI string is read back from the app's
                // private preferences and persisted again. An empty string means no URI, so null
                // is passed in that case.
                if(true == PermissionHelper.hasAppDirAccess(self)) {
                    // try to restore SAF permission
                    SharedPreferences appPref = self.getSharedPreferences(self.getPackageName(), MODE_PRIVATE);
                    String appDirPath = appPref.getString(getString(R.string.shPref_saf_appDirUri), "");

                    Uri uri = null;
                    if(appDirPath.isEmpty() == false) {
                        uri = Uri.parse(appDirPath);
                    }

                    PermissionHelper.persistAppDirUri(self, uri);

                }
                else
                {
                    // Without access, null is passed so that no stored directory URI is used.
                    PermissionHelper.persistAppDirUri(self, null);
                }



            }

            return;
        }
    }


    /**
     * Handles every picker and sub-activity result. The sign-in code is handled whatever the
     * result code is, and every other request code is handled only when the result is RESULT_OK.
     * The request codes are distinct, so exactly one branch handles a given result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Context context = self;


        // On a successful sign-in with data, the result is passed to SignInHelper and listeners
        // bound to this activity are attached, and the method returns. A cancelled or failed
        // sign-in unticks the cloud backup checkbox and shows a timed message.
        if (31047 == requestCode) {
            // sign-in result

            if (Activity.RESULT_OK == resultCode && data != null) {
                r_2 task = SignInHelper.getSignInTask(data);
                TabConfigurator successListener = new TabConfigurator(15, this);
                b_2 mainExecutor = c6.j_2.a;
                task.d(mainExecutor, successListener);
                task.c(mainExecutor, new InsetsListener(18));
                return;
            }
            else
            {
                // sign-in canceled or failed
                ((CheckBox) findViewById(R.id.cloud_cb)).setChecked(false);

                // This path does not return, but the RESULT_OK branches below belong to the
                // else-if, so nothing else runs.
                AppUtils.showTimedMessage(self, getString(R.string.text_SignInFailedX));
            }
        }
        else if (Activity.RESULT_OK == resultCode)
        {
            // The activity finishes with code 0 after 300 ms, but only when the returned "idx"
            // extra is 0 or more; an idx of -1 or a missing extra leaves the screen open.
            if(requestCode == 34290) {
                int idx = data.getIntExtra("idx", -1);
                if(idx >= 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new ActivityFinisher(self, 0), 300);
                }
                return;
            }
            // A new app directory was chosen. It is saved, and if access is now held, the backup
            // path is migrated and backupTarget is read again from config so later steps use the
            // new location.
            if(requestCode == 17032) {
                PermissionHelper.saveAppDirFromResult(self, data);

                if(!PermissionHelper.hasAppDirAccess(self))
                    return;

                AppDatabaseSetup.migrateBackupPath(self);
                backupTarget = AppDatabaseSetup.getConfigValue(self, getString(R.string.app_cfg_param_bcp_path));

                return;
            }
            else if(requestCode == 17033) {
                // Same steps as 17032, after which the backup starts. This is the request code
                // that handleClick uses for its document-tree picker.
                PermissionHelper.saveAppDirFromResult(self, data);

                if(!PermissionHelper.hasAppDirAccess(self))
                    return;

                AppDatabaseSetup.migrateBackupPath(self);
                backupTarget = AppDatabaseSetup.getConfigValue(self, getString(R.string.app_cfg_param_bcp_path));

                // The backup runs only after the directory is saved and migrated, so the task
                // writes to the newly granted location.
                BackupRestoreTask backupTask = new BackupRestoreTask(self, 1, getResources().getString(R.string.text_backup_waitMsg));
                backupTask.execute();

                return;
            }

            // A backup document was picked for restore. A persistable read grant is taken so the
            // URI can still be opened by the task that runs later.
            if (requestCode == 17034) {

                Uri returnedUri = null;
                if(null != data) {
                    // returned Uri
                    returnedUri = data.getData();
                    if (null != returnedUri) {
                        // get persistable grant
                        context.getContentResolver().takePersistableUriPermission(returnedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                // restoreUri is set before the task starts because the restore task reads the
                // archive through this field.
                restoreUri = returnedUri;

                Uri uri = restoreUri;

                String fileName = "";

                // The display name column of the first row is read into fileName. The size column
                // index is looked up but not used.
                Cursor returnCursor =
                        context.getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                if(null != returnCursor) {
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    returnCursor.moveToFirst();
                    fileName = returnCursor.getString(nameIndex);
                }

                // Restore runs as task mode 2 with the restore wait message, and any exception
                // thrown while creating or starting it is ignored.
                try {
                    BackupRestoreTask backupTask = new BackupRestoreTask(self, 2, getResources().getString(R.string.text_restore_waitMsg));

                    backupTask.execute();
                }

                catch (Exception e) {

                }

                return;
            }

            // A folder chosen in the file manager is written to the config table. The row whose
            // parameter name equals the backup path key gets the new path as its value.
            if (requestCode != 31043 && requestCode == getResources().getInteger(R.integer.MY_FILE_MANAGER_ACTIVITY_ID)) {
                // path selected in the file manager, stored as config param

                backupTarget = data.getStringExtra(getResources().getString(R.string.app_cfg_param_bcp_path));

                String str = backupTarget.replace("/mnt", "");
                String prefixes = str;
                if (str.length() > 12) {
                    prefixes = str.substring(0, 7);
                }



                // The update uses a parameterised "name = ?" clause, with the key string as the
                // only argument.
                String backupTable = getApplicationContext().getResources().getString(R.string.db_tbl_config);
                ContentValues config = new ContentValues();
                config.put(getResources().getString(R.string.tc_cfg_param_value), backupTarget);
                String where = getApplicationContext().getResources().getString(R.string.tc_cfg_param_name) + " = ?";

                String[] values = new String[1];
                values[0] = getResources().getString(R.string.app_cfg_param_bcp_path);

                dbHelper.getWritableDatabase().update(backupTable, config, where, values);


            }

            // Restore from a plain file path. Without the backup path extra nothing happens;
            // otherwise the path becomes a file URI and a mode 2 restore task starts.
            if (requestCode == 83928) {
                // need selected file to restore backup
                if (!data.hasExtra(getResources().getString(R.string.app_cfg_param_bcp_path)))
                    return;


                backupResult = data.getStringExtra(getResources().getString(R.string.app_cfg_param_bcp_path));
                // the restore task reads the archive through its URI
                restoreUri = Uri.fromFile(new File(backupResult));

                BackupRestoreTask backupTask = new BackupRestoreTask(self, 2, getResources().getString(R.string.text_restore_waitMsg));
                backupTask.execute();


            }


            // Ringtone picker result. Both the shown title and the stored URI string are replaced,
            // and a silent pick clears both.
            final int REQUEST_CODE_ALARM = 121;
            // rsv ringtone get selected Ringtone Uri
            if (requestCode == REQUEST_CODE_ALARM) {
                //SET TONE URI
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                //SET TONE NAME
                String ringtoneType = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_TYPE);
                rmdToneName = ringtoneType;



                // The picked ringtone title replaces the type extra read just above. When the URI
                // is null ("silent"), the name and the stored URI are cleared.
                rmdToneName = uri == null ? null : RingtoneManager.getRingtone(context.getApplicationContext(), uri).getTitle(context.getApplicationContext());

                //SET TONE URI
                if (uri != null) {
                    // Kept as a string so it can be stored in config next to the tone name.
                    rmdToneUri = uri.toString();
                } else {
                    rmdToneUri = null;
                }

                // A null title is shown as "-" on the alert button.
                if (rmdToneName != null) {
                    ((Button) findViewById(R.id.rmdAlert_btn)).setText(rmdToneName);
                } else {
                    ((Button) findViewById(R.id.rmdAlert_btn)).setText("-");
                }
            }

            // After request 119 succeeds, the activity finishes with code 1 after 400 ms.
            if (requestCode == 119) {
                Handler handler = new Handler();
                handler.postDelayed(new ActivityFinisher(self, 1), 400);
            }

        }
    }

    /**
     * Only the header colour is applied again after a configuration change; the activity's other
     * state is left as it is.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        AppUtils.applyHeaderColor(self, R.id.act_layout);

    }



    /**
     * Builds the screen once: theme and layout first, then config and database access, then
     * sentinel resets so onStart reloads, then listeners for every control. Controls whose value
     * can change while the screen is away are filled in onStart instead.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before the layout is inflated so the views are created with its
        // attributes.
        AppUtils.applyTheme(this);

        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);


        setContentView(R.layout.config_panel_layout);



        // act_layout exists only after setContentView, so the header colour must be applied after
        // inflation.
        AppUtils.applyHeaderColor(self, R.id.act_layout);


        BackupUtils.isPurchased(this);

        // Config is read from the application context, and the resulting map feeds backupTarget
        // below and onStart afterwards.
        databaseSetup = new AppDatabaseSetup(getApplicationContext());
        configValues = AppDatabaseSetup.loadConfig(getApplicationContext());

        dbHelper = new DbHelper(getApplicationContext());


        // Handler bound to the main thread's looper, since onCreate runs there.
        handler = new Handler();


        // Resetting defaultGroupId and the static time fields to -1 makes onStart reload them from
        // storage for this instance.
        defaultGroupId = -1;

        // The statics may still hold values from an earlier instance, so they are reset here.
        toMinute = -1;
        toHour = -1;
        fromMinute = -1;
        fromHour = -1;


        // A blank stored path falls back to the external storage root.
        backupTarget = configValues.getAsString(getResources().getString(R.string.app_cfg_param_bcp_path));
        if(backupTarget.trim().equals(""))  {
            backupTarget = Environment.getExternalStorageDirectory().getAbsolutePath();
        }


        Button uiThemeSel_btn = (Button) findViewById(R.id.uiThemeSel_btn);
        try {
            // Theme index from the "athp" preferences, 0 to 6. Any other index leaves the button's
            // layout text, and a lookup failure is ignored.
            int selectedTheme = getSharedPreferences("athp", Context.MODE_PRIVATE).getInt("ati", 0);
            switch(selectedTheme) {
                case 0:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme0_name));
                    break;
                case 1:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme1_name));
                    break;
                case 2:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme2_name));
                    break;
                case 3:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme3_name));
                    break;
                case 4:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme4_name));
                    break;
                case 5:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme5_name));
                    break;
                case 6:
                    uiThemeSel_btn.setText(getString(R.string.text_uiTheme6_name));
                    break;
            }


        }
        catch (Exception ex) {

        }

        // Every click target gets its own AppConfigClickListener code from 0 to 27, and the
        // listener uses that code to choose the action.
        findViewById(R.id.uiThemeSel_btn).setOnClickListener(new AppConfigClickListener(this, 0));
        findViewById(R.id.messagePatterns_btn).setOnClickListener(new AppConfigClickListener(this, 1));
        ((Button) findViewById(R.id.calTimeslot_btn)).setOnClickListener(new AppConfigClickListener(this, 2));
        ((Button) findViewById(R.id.defaultRsvDur_btn)).setOnClickListener(new AppConfigClickListener(this, 3));
        ((Button) findViewById(R.id.deleteAfter_btn)).setOnClickListener(new AppConfigClickListener(this, 4));
        ((Button) findViewById(R.id.rsvBtnLabelMode_btn)).setOnClickListener(new AppConfigClickListener(this, 5));
        ((Button) findViewById(R.id.from_btn)).setOnClickListener(new AppConfigClickListener(this, 6));
        ((Button) findViewById(R.id.to_btn)).setOnClickListener(new AppConfigClickListener(this, 7));
        findViewById(R.id.backup_path).setOnClickListener(new AppConfigClickListener(this, 8));
        ((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new AppConfigClickListener(this, 9));
        findViewById(R.id.webcalendar_btn).setOnClickListener(new AppConfigClickListener(this, 10));
        ((Button) findViewById(R.id.group_select_btn)).setOnClickListener(new AppConfigClickListener(this, 11));
        findViewById(R.id.enable_groups_btn).setOnClickListener(new AppConfigClickListener(this, 12));
        findViewById(R.id.workstations_btn).setOnClickListener(new AppConfigClickListener(this, 13));
        // Theme indexes below 5 get the normal workstation icon, and 5 and above get the alternate
        // one.
        if(AppUtils.getThemeIndex(this) < 5)
            ((ImageView) findViewById(R.id.workstations_btn)).setImageResource(R.drawable.ic_work_station);
        else
            ((ImageView) findViewById(R.id.workstations_btn)).setImageResource(R.drawable.ic_work_station_thl);

        findViewById(R.id.bcp_password_et).setOnClickListener(new AppConfigClickListener(this, 14));
        findViewById(R.id.bcp_btn).setOnClickListener(new AppConfigClickListener(this, 15));
        findViewById(R.id.rst_btn).setOnClickListener(new AppConfigClickListener(this, 16));
        findViewById(R.id.sync_btn).setOnClickListener(new AppConfigClickListener(this, 17));



        // The SMS/call option row is hidden only when the device can neither send SMS nor make
        // calls.
        if (!PhoneIntents.isSmsCapable(self) && !PhoneIntents.isVoiceCapable(self)) {
            ((RelativeLayout)findViewById(R.id.useSmsCall_rl)).setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.rmdAlert_btn)).setOnClickListener(new AppConfigClickListener(this, 18));
        ((Button) findViewById(R.id.rmdVol_btn)).setOnClickListener(new AppConfigClickListener(this, 19));
        ((Button) findViewById(R.id.alertPeriod_btn)).setOnClickListener(new AppConfigClickListener(this, 20));

        ((CheckBox) findViewById(R.id.setGridLines_cb)).setOnCheckedChangeListener(new ConfigToggleListener(self, 0));

        // The three auto-SMS options are stored as "1" for on, and any other value shows
        // unchecked.
        String tmpVal = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.appCfg_autoSmsOnRsvCreated));
        if (tmpVal.equals("1")) {
            ((CheckBox) findViewById(R.id.sms_oncreated_cb)).setChecked(true);
        } else {
            ((CheckBox) findViewById(R.id.sms_oncreated_cb)).setChecked(false);
        }
        tmpVal = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.appCfg_autoSmsOnRsvCancelled));
        if (tmpVal.equals("1")) {
            ((CheckBox) findViewById(R.id.sms_oncancelled_cb)).setChecked(true);
        } else {
            ((CheckBox) findViewById(R.id.sms_oncancelled_cb)).setChecked(false);
        }
        tmpVal = AppDatabaseSetup.getConfigValue(self, self.getString(R.string.appCfg_autoSms2EmployeeOnRsvAction));
        if (tmpVal.equals("1")) {
            ((CheckBox) findViewById(R.id.empl_autosms_cb)).setChecked(true);
        } else {
            ((CheckBox) findViewById(R.id.empl_autosms_cb)).setChecked(false);
        }

        // The listener is attached only after the initial checks are set, so filling the boxes
        // does not reach ConfigToggleListener. One listener instance serves all three boxes.
        ConfigToggleListener autoSmsListener = new ConfigToggleListener(self, 1);
        ((CheckBox) findViewById(R.id.sms_oncreated_cb)).setOnCheckedChangeListener(autoSmsListener);
        ((CheckBox) findViewById(R.id.sms_oncancelled_cb)).setOnCheckedChangeListener(autoSmsListener);
        ((CheckBox) findViewById(R.id.empl_autosms_cb)).setOnCheckedChangeListener(autoSmsListener);


        findViewById(R.id.priv_policy_info_btn).setOnClickListener(new AppConfigClickListener(self, 21));
        findViewById(R.id.paid_info_btn).setOnClickListener(new AppConfigClickListener(self, 22));



        // Distance unit 0 shows "km" and any other number shows "mi". A value that does not parse
        // leaves the layout text.
        try {
            int distUnit = Integer.parseInt(AppDatabaseSetup.getConfigValue(self,
                            getString(R.string.appCfg_distanceUnit)   ));

            if(distUnit == 0)
                ((Button) findViewById(R.id.units_btn_iv)).setText("km");
            else
                ((Button) findViewById(R.id.units_btn_iv)).setText("mi");
        }
        catch (Exception ex) {


        }
        ((Button) findViewById(R.id.units_btn_iv)).setOnClickListener(new AppConfigClickListener(self, 23));


        // Shows the installed versionName. A missing package info leaves the text empty, and any
        // other failure in this block is ignored, which includes the app store listener not being
        // set.
        try {
            ActivityHost host = new ActivityHost(13);
            Context context = getApplicationContext();
            TextView ver_tv_btn = (TextView) findViewById(R.id.appVersion_tv);

            PackageInfo packageInfo = null;
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                int flags = 0;
                try {
                    packageInfo = manager.getPackageInfo(context.getPackageName(), flags);


                    ver_tv_btn.setText(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // The app store button gets a listener built around an ActivityHost with code 13, not
            // a numeric action code.
            findViewById(R.id.appStore_btn).setOnClickListener(new AppConfigClickListener(self, host));
        }
        catch (Exception ex) {

        }

        // The backup password is shown from the app's private preferences, with an empty string
        // when none is saved.
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        ((TextView)findViewById(R.id.bcp_password_et)).setText(pref.getString(getString(R.string.appBackupPass_shPrefName), ""));

        // default reminders
        findViewById(R.id.defaultRsvRmd_btn).setOnClickListener(new AppConfigClickListener(self, 25));
        findViewById(R.id.defaultRsvSmsRmd_btn).setOnClickListener(new AppConfigClickListener(self, 26));


    }

    /**
     * Shows the result of a backup. The file name after the last separator is looked up in the
     * saved app directory, and for a successful backup the function returns early when no
     * directory URI is stored or the file is not found.
     */
    public void showFileBackupResultDlg(View view) {

        // Local copy of this activity that shadows the field of the same name.
        final AppConfigActivity self = this;

        // Only text after the last path separator is used. For example ".../bk/a.zip" gives
        // "a.zip", and a result with no separator leaves the name empty.
        String fileName = "";
        if(null != backupResult) {
            if (backupResult.contains(File.separator))
                fileName = backupResult.substring(backupResult.lastIndexOf(File.separator) + 1);
        }

        // Tree URI of the saved app directory. An empty preference means no URI.
        SharedPreferences appPref = self.getSharedPreferences(self.getPackageName(), MODE_PRIVATE);
        String appDirPath = appPref.getString(getString(R.string.shPref_saf_appDirUri), "");

        Uri uri = null;
        if(appDirPath.isEmpty() == false) {
            uri = Uri.parse(appDirPath);
        }

        // For a successful backup, the dialog needs both a stored directory and a matching child
        // document; if either is missing, no dialog is shown.
        boolean failed = backupResult == null || backupResult.isEmpty();
        if(null == uri && !failed)
            return;


        // On failure no lookup is made, so uri ends up null below.
        Uri file = failed ? null : findDocumentInTree(self, uri, fileName);
        if(null == file && !failed) {
            return;
        }

        uri = file;

        String desc = "";
        // With no ':' in the document path, the location is shown as device storage.
        if(failed || uri.getPath().contains(":") == false) {
            desc = getString(R.string.text_DeviceStorageC);
        }
        else
        {
            // The name shown becomes a separator plus everything after the last ':' in the path,
            // so "x:y/z" gives "/y/z".
            fileName = uri.getPath().substring(uri.getPath().lastIndexOf(":") + 1);
            fileName = File.separator + fileName;

            // The part before the first ':' decides the title. If it contains the
            // dirUriStrPattern_primary text the title is device storage, otherwise SD card
            // storage.
            if(uri.getPath().substring(0, uri.getPath().indexOf(":")).contains(getString(R.string.dirUriStrPattern_primary))) {
                desc = getString(R.string.text_DeviceStorageC);
            }
            else
            {
                desc = getString(R.string.text_SDcardStorageC);

            }
        }


        // Popup built from bcp_result_dlg. Its content view and window are used below to fill in
        // and close the dialog.
        PopupDialog popupDialog = new PopupDialog(16, false);
        popupDialog.inflate(self, R.layout.bcp_result_dlg);
        final View contentView = (View) popupDialog.contentView;
        final PopupWindow pw = (PopupWindow) popupDialog.popupWindow;


        // A null or empty backupResult is shown as a failed backup, and the share button is
        // hidden.
        if(backupResult == null || backupResult.isEmpty())  {
            popupDialog.setTitle(" !");

            ((TextView) contentView.findViewById(R.id.alert_text1)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textRedColor));
            ((TextView) contentView.findViewById(R.id.alert_text1)).setText(getString(R.string.text_failed));

            ((ImageButton)contentView.findViewById(R.id.ok_btn)).setImageResource(R.drawable.ic_cancel);
            contentView.findViewById(R.id.share_btn).setVisibility(View.GONE);

        }
        else
        {
            popupDialog.setTitle(desc);

            ((TextView) contentView.findViewById(R.id.alert_text1)).setMaxLines(6);
            ((TextView) contentView.findViewById(R.id.alert_text1)).setText(fileName);
        }


        // Share gets the found document URI; on failure that URI is null, but the share button is
        // already hidden. OK closes the popup window.
        contentView.findViewById(R.id.share_btn).setOnClickListener(new DialogClickListener(this, pw, uri, 1));
        contentView.findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(9, pw));


        int theme = AppUtils.getThemeIndex(self);

        // Anchored to the passed view and styled for the current theme index.
        popupDialog.show(self, view, theme);
    }


    /**
     * Closes the helper opened in onCreate. The null check covers a destroy that happens before
     * the helper was created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    /**
     * Two request codes are handled and any other is ignored. 3894 opens notification settings,
     * and 3892 resumes a restore.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        Context context = this;

        Intent intent = null;
        switch (requestCode) {

            // On API 33 and higher the app's notification settings open for result 9999. On lower
            // levels nothing happens.
            case 3894:
                if ( Build.VERSION.SDK_INT >= 33 ) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    startActivityForResult(intent,9999);

                }
            return;
            case 3892: {
                // for restoring

                final Handler uiHandler = new Handler();

                // A return value of 0 means granted, and the restore click is then run again so it
                // continues past the permission step.
                int test = AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
                if(test == 0) {
                    // permission granted
                    handleClick(findViewById(R.id.rst_btn));
                }

                return;
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * Refreshes every control each time the screen becomes visible. An "rst" extra of 1 first
     * checks for upcoming reminders and asks for the battery optimiser to be off. Values tracked
     * by a sentinel are only read from storage while the sentinel is set, so edits made before a
     * sub-activity returned are kept.
     */
    @Override
    public final void onStart() {
        super.onStart();



        // The extra is removed after it is read, so the reminder check runs only on the first
        // onStart after an intent that carries it.
        int reloadRst = 0;
        try {
            reloadRst = getIntent().getIntExtra("rst", 0);
            getIntent().removeExtra("rst");
        }
        catch (Exception ex) {

        }

        final AppConfigActivity self = this;


        // The check scans the reservation table for any reminder still due.
        if(reloadRst == 1 ) {

            SQLiteOpenHelper dbHelper = this.dbHelper;

            boolean hasPendingRsv = false;

            // Reference time for the 15 s margin used below.
            long queryTs = System.currentTimeMillis();
            Calendar tempCal = Calendar.getInstance();
            // Seconds are cleared on the shared Calendar and cleared again after each set, so
            // start times fall on whole minutes.
            tempCal.set(Calendar.SECOND, 0);

            SQLiteDatabase queryDb = dbHelper.getWritableDatabase();


            String table = self.getString(R.string.db_tbl_reservation);
            String[] columns = new String[]{
                    getString(R.string.tc_id),
                    getString(R.string.tc_rsv_year),
                    getString(R.string.tc_rsv_month),
                    getString(R.string.tc_rsv_day),
                    getString(R.string.tc_rsv_hour),
                    getString(R.string.tc_rsv_minute),

                    getString(R.string.tc_rsv_state),
                    getString(R.string.tc_rsv_reminder_minutes),
                    getString(R.string.tc_rsv_reminder_mode),
                    getString(R.string.tc_rsv_sms_reminder_mode),
            };

            // Selects reservations that are not in the cache state, have a reminder or SMS
            // reminder mode other than -1, and start today or later. Month is stored 0-based and
            // has 1 added; each part is zero-padded by taking the last two characters of '0' plus
            // the value, so day 7 gives "07" and day 17 gives "17".
            String selection = getString(R.string.tc_rsv_state) + " <> ? " + " AND ( " +
                    getString(R.string.tc_rsv_reminder_mode) + " <> ? OR " +
                    getString(R.string.tc_rsv_sms_reminder_mode) + " <> ? " +
                    " ) AND ( " +

                    "strftime('%Y-%m-%d %H:%M:%S', " +

                    getResources().getString(R.string.tc_rsv_year) + "||'-'||" +
                    "substr('0' || (" + getString(R.string.tc_rsv_month) + "+1), -2) " + "||'-'||" +
                    "substr('0' || (" + getString(R.string.tc_rsv_day) + "), -2) " + " ||' '||" +
                    "substr('0' || (" + getString(R.string.tc_rsv_hour) + "), -2) " + " ||':'||" +
                    "substr('0' || (" + getString(R.string.tc_rsv_minute) + "), -2) " + " ||':'||" +

                    "'00', '-0 day' ) " +
                    ">= " +
                    "DATETIME('now', 'localtime', 'start of day') " +
                    ")";

            // The first argument is the in-cache state and both "-1" values stand for no reminder,
            // matching the three "<> ?" tests.
            String[] selectionArgs = new String[]{String.valueOf(getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)),
                    "-1", "-1"};

            Cursor cur = queryDb.query(table, columns, selection, selectionArgs, null, null, null);
            // The loop stops at the first row with a reminder still ahead; an empty result leaves
            // hasPendingRsv false.
            if(cur != null && cur.moveToFirst()) {
                do {

                    if(cur.getLong(cur.getColumnIndex(getString(R.string.tc_rsv_reminder_mode))) != -1 ||
                            cur.getLong(cur.getColumnIndex(getString(R.string.tc_rsv_sms_reminder_mode))) != -1) {
                        // Calendar takes a 0-based month, which matches the stored month that the
                        // SQL above increments.
                        tempCal.set(
                                cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_year))),
                                cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_month))),
                                cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_day))),
                                cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_hour))),
                                cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_minute)))
                        );
                        tempCal.set(Calendar.SECOND, 0);

                        long startTs = tempCal.getTimeInMillis();

                        long rmdTs = BackupUtils.getReminderTimeMillis(cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_reminder_mode))), startTs);

                        // A reservation counts as pending when its alarm reminder or SMS reminder
                        // time is more than 15000 ms after queryTs.
                        if (rmdTs > queryTs + 15000
                                || BackupUtils.getReminderTimeMillis(cur.getInt(cur.getColumnIndex(getString(R.string.tc_rsv_sms_reminder_mode))), startTs) > queryTs + 15000) {
                            hasPendingRsv = true;
                            break;
                        }
                    }
                }
                while (cur.moveToNext());
            }
            if(cur != null)
                cur.close();

            // The battery hint appears only when such a reminder exists and the app is not yet
            // exempt from battery optimisation.
            if(hasPendingRsv) {
                PermissionChecker permissionChecker = new PermissionChecker();
                if(!PermissionChecker.isIgnoringBatteryOptimizations(self)) {
                    AppUtils.showUsageHintDialog(self, getString(R.string.text_batteryOptimiserOFFrequired),
                            null,
                            new AppConfigCallback(this, permissionChecker));
                }
            }
        }

        // Loaded again so that changes saved while the screen was away are shown.
        configValues = AppDatabaseSetup.loadConfig(getApplicationContext());
        // A blank path again falls back to the external storage root.
        if(backupTarget.trim().equals(""))  {
            backupTarget = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String str = backupTarget.replace("/mnt", "");

        String prefixes = str;
        if(str.length() > 12) {
            prefixes = str.substring(0, 7);
        }

        // Cloud backup state comes from the "ntbcp" preference, false by default.
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        ((CheckBox) findViewById(R.id.cloud_cb)).setChecked(pref.getBoolean("ntbcp", false));
        ((CheckBox) findViewById(R.id.cloud_cb)).setOnCheckedChangeListener(new ConfigToggleListener(self, 2));

        findViewById(R.id.cloud_ico).setOnClickListener(new AppConfigClickListener(self, 27));


        self.setTitle(getApplicationContext().getResources().getString(R.string.text_act_title_new_settings));

        // Holds LinearLayout rows of weekday checkboxes; other child types are skipped.
        daysContainer = (LinearLayout) findViewById(R.id.days_chk_layout);

        String showDays = configValues.getAsString(getApplicationContext().getResources().getString(R.string.app_cfg_param_show_days));
        // Only the first load is copied, so later onStart calls keep the original list.
        if(this.initialShowDays == null)
            this.initialShowDays = new String(showDays);

        // An empty list leaves the checkboxes as the layout defines them.
        if(showDays.length() > 0) {

            // Clears every checkbox in every row first, so only the listed days end up checked.
            for (int day = 0; day < daysContainer.getChildCount(); day++) {
                if (daysContainer.getChildAt(day) instanceof LinearLayout) {
                    LinearLayout row = (LinearLayout) daysContainer.getChildAt(day);
                    for (int col = 0; col < row.getChildCount(); col++) {
                        if (row.getChildAt(col) instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) row.getChildAt(col);
                            checkBox.setChecked(false);
                        }
                    }

                }
            }


            // The list holds day numbers from 1 for Monday to 7 for Sunday. For example "1,3,5"
            // checks Monday, Wednesday and Friday, and numbers outside 1 to 7 check nothing.
            String[] days = showDays.split(",");
            for(String day : days) {

                CheckBox chkBox = null;

                switch(Integer.parseInt(day)) {
                    case 1:
                        chkBox = (CheckBox) findViewById(R.id.chk_monday);
                        break;
                    case 2:
                        chkBox = (CheckBox) findViewById(R.id.chk_tuesday);
                        break;
                    case 3:
                        chkBox = (CheckBox) findViewById(R.id.chk_wednesday);
                        break;
                    case 4:
                        chkBox = (CheckBox) findViewById(R.id.chk_thursday);
                        break;
                    case 5:
                        chkBox = (CheckBox) findViewById(R.id.chk_friday);
                        break;
                    case 6:
                        chkBox = (CheckBox) findViewById(R.id.chk_saturday);
                        break;
                    case 7:
                        chkBox = (CheckBox) findViewById(R.id.chk_sunday);
                        break;

                }

                if(chkBox != null)
                    chkBox.setChecked(true);
            }

        }

        // Read only while the slot size is -1, so an edited size is kept.
        if(timeSlotSize == -1) {
            timeSlotSize = configValues.getAsInteger(getResources().getString(R.string.app_cfg_param_time_slot_size));
            // initialTimeSlotSize keeps the first loaded slot size, so a later change can be compared
            // against it.
            if(this.initialTimeSlotSize == null) {
                this.initialTimeSlotSize = new Integer(timeSlotSize);
            }
        }
        updateTimeslotButton();

        // Same sentinel rule as the slot size: only -1 triggers a read.
        if(defaultRsvDuration == -1) {
            defaultRsvDuration = configValues.getAsInteger(getResources().getString(R.string.appCfg_defaultRsvDur));
        }
        updateDefaultRsvDurButton();
        // Always read again. A missing or non-numeric value leaves -1, which goes to the text and
        // icon helpers as it is.
        defaultRmdMins = -1;
        try {
            String defRmd = AppDatabaseSetup.getConfigValue(self,
                    getString( R.string.appCfg_defaultRsvRmd)   );
            defaultRmdMins = Integer.parseInt(defRmd);
        }
        catch (Exception ex) {

        }

        ((TextView)findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(self, defaultRmdMins));
        ((ImageView)findViewById(R.id.rsv_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(self, defaultRmdMins));

        // Same handling as the alarm reminder, for the SMS reminder.
        defaultSmsRmdMins = -1;
        try {
            String defRmd = AppDatabaseSetup.getConfigValue(self,
                    getString( R.string.appCfg_defaultRsvSmsRmd)   );
            defaultSmsRmdMins = Integer.parseInt(defRmd);
        }
        catch (Exception ex) {

        }

        ((TextView)findViewById(R.id.rsv_sms_rmdmins_btn)).setText(BackupUtils.getReminderText(self, defaultSmsRmdMins));
        ((ImageView)findViewById(R.id.rsv_sms_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(self, defaultSmsRmdMins));



        // "HH:MM" config text is split on ':', so "8:30" gives hour 8 and minute 30. A parse
        // failure leaves the button text unchanged.
        if(fromHour == -1) {
            try {
                String fromTime = AppDatabaseSetup.getConfigValue(self,
                        self.getString(R.string.app_cfg_param_show_from_hour));

                // The minute is parsed after the hour, so a bad minute part leaves fromHour set
                // and fromMinute at -1.
                fromHour = Integer.parseInt(fromTime.split(":")[0].trim());
                fromMinute = Integer.parseInt(fromTime.split(":")[1].trim());

                if (initialFromHour == null) {
                    initialFromHour = new Integer(fromHour);
                }
                if (initialFromMinute == null) {
                    initialFromMinute = new Integer(fromMinute);
                }
                ((Button) findViewById(R.id.from_btn)).setText(BackupUtils.formatTime(getApplicationContext(), fromHour, fromMinute));
            }
            catch (Exception ex) {
            }

        }
        // Same parsing as the from time, for the end of the shown range.
        if(toHour == -1) {
            try {

                String toTime = AppDatabaseSetup.getConfigValue(self,
                        self.getString(R.string.app_cfg_param_show_to_hour));

                toHour = Integer.parseInt(toTime.split(":")[0].trim());
                toMinute = Integer.parseInt(toTime.split(":")[1].trim());

                if (initialToHour == null) {
                    initialToHour = new Integer(toHour);
                }
                if (initialToMinute == null) {
                    initialToMinute = new Integer(toMinute);
                }
                ((Button) findViewById(R.id.to_btn)).setText(BackupUtils.formatTime(getApplicationContext(), toHour, toMinute));
            }
            catch (Exception ex) {
            }
        }

        // The default group is looked up only while defaultGroupId is still -1. updateGroupButton stores
        // the id, which stops the lookup from repeating.
        if(defaultGroupId == -1) {
            try {
                ContentValues record = AppUtils.getDefaultGroupValues(self, dbHelper);
                defaultGroupId = record.getAsLong("_id");

                updateGroupButton(record.getAsInteger(getResources().getString(R.string.tc_cugrp_const_id)),
                        defaultGroupId, record.getAsString(getResources().getString(R.string.tc_cugrp_name)));
            }
            catch (Exception ex) {

            }
        }

        // A null or empty keepDays is read from config; any other value is kept.
        if(this.keepDays == null || this.keepDays.isEmpty())
            this.keepDays = configValues.getAsString(self.getResources().getString(R.string.app_cfg_param_keep_days));
        updateKeepDaysButton();


        // useAsLabel -1 means "not loaded". Any other value keeps the current choice across onStart
        // calls.
        if(useAsLabel == -1)
            useAsLabel = configValues.getAsInteger(getResources().getString(R.string.app_cfg_param_use_as_label));
        updateLabelModeButton();

        // Grid lines default to visible when the preference has never been saved.
        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean gridVisible = sharedPref.getBoolean(getString(R.string.shPref_showGridLines), true);
        if(gridVisible)
            ((CheckBox) findViewById(R.id.setGridLines_cb)).setChecked(true);
        else
            ((CheckBox) findViewById(R.id.setGridLines_cb)).setChecked(false);


        // useGsm "Y" checks the box. The row is set only on devices that can send SMS or make
        // calls, which are the only ones where it stays visible.
        if (PhoneIntents.isSmsCapable(self) || PhoneIntents.isVoiceCapable(self)) {
            String use = configValues.getAsString(getResources().getString(R.string.app_cfg_param_useGsm)).trim();

            if (use.equals("Y"))
                ((CheckBox) findViewById(R.id.useSmsCall_cb)).setChecked(true);
            else
                ((CheckBox) findViewById(R.id.useSmsCall_cb)).setChecked(false);

        }



        // Creates the backup folder when the path is not a directory yet, and ignores any
        // exception.
        File file = new File(backupTarget);
        if (file.isDirectory() == false) {
            try {
                file.mkdirs();
            } catch (Exception ex) {

            }
        }

        // Tone name and URI are read from config only while empty, so a pick from the ringtone
        // picker survives onStart.
        if(rmdToneName == null) {
            rmdToneName = configValues.getAsString(getApplicationContext().getResources().getString(R.string.appCfg_rmdToneName));

        }
        if(rmdToneUri == null) {
            rmdToneUri = configValues.getAsString(getApplicationContext().getResources().getString(R.string.appCfg_rmdToneUriStr));
        }
        // Both a null and an empty name are shown as "?".
        if(rmdToneName == null)
            rmdToneName = "?";
        if(rmdToneName.isEmpty())
            rmdToneName = "?";

        ((Button) findViewById(R.id.rmdAlert_btn)).setText(rmdToneName);

        // Stored volume is a raw step index on the music stream scale.
        String volHardSetting = configValues.getAsString(getApplicationContext().getResources().getString(R.string.appCfg_rmdVolume));
        int volHard = Integer.parseInt(volHardSetting);
        AudioManager am = (AudioManager) self.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Integer percent of the music stream maximum, truncated. For example 7 of 15 gives 700 /
        // 15 = 46 %.
        int vPctI = volHard * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ((Button) findViewById(R.id.rmdVol_btn)).setText(vPctI + " %");

        // 10000 ms is used when the setting is missing or does not parse.
        int alertPeriodMs = 10000;
        try {
            String details = AppDatabaseSetup.getConfigValue(self,
                    self.getString(R.string.appCfg_alertPeriodMs));

            alertPeriodMs = Integer.parseInt(details);
        }
        catch (Exception ex) {

        }
        ((Button) findViewById(R.id.alertPeriod_btn)).setText(self.getString(alertPeriodTextRes(alertPeriodMs)));

        // The payment units field is filled from config only while it is empty, so text typed
        // earlier is not overwritten.
        String paymentIddetails = ((EditText) findViewById(R.id.paymentUnits_et)).getText().toString();
        if(paymentIddetails == null || paymentIddetails.isEmpty()) {
            String details = configValues.getAsString(self.getString(R.string.appCfg_paymentUnits));

            ((EditText) findViewById(R.id.paymentUnits_et)).setText(details);
        }

        // Only a value longer than three characters is read as epoch milliseconds.
        String lastSyncTs = configValues.getAsString(getApplicationContext().getResources().getString(R.string.app_cfg_param_lastSyncTs));
        if(lastSyncTs != null && lastSyncTs.trim().length() > 3) {
            long millis = Long.parseLong(lastSyncTs);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);

            // Formats as day of month, locale's short month name, four-digit year, then 24-hour
            // time with hours and minutes.
            String date = String.format(Locale.getDefault(), "%te-%tb-%tY %tR", cal, cal, cal, cal);

            ((TextView)findViewById(R.id.sync_date)).setText(date);

        }


    }

    /**
     * Label mode values are compared with integer resources, and a value that matches none of the
     * four leaves the button text unchanged.
     */
    public final void updateLabelModeButton() {

        int resInt = -1;

        if(useAsLabel ==  getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE)) {
            resInt = R.string.text_use_title;
        }
        else if(useAsLabel ==  getResources().getInteger(R.integer.OPT_LABEL_USE_NAME)) {
            resInt = R.string.text_use_name;
        }
        else if(useAsLabel ==  getResources().getInteger(R.integer.OPT_LABEL_USE_GROUP)) {
            resInt = R.string.text_group_name;
        }
        else if(useAsLabel ==  getResources().getInteger(R.integer.OPT_LABEL_USE_VEHICLE)) {
            resInt = R.string.text_Vehicle;
        }

        if(resInt == -1)
            return;

        ((Button) findViewById(R.id.rsvBtnLabelMode_btn)).setText( getString(resInt));
    }

    /**
     * Only ALWAYS, DAY, WEEK, MONTH and YEAR have labels. Empty or other values leave the button
     * text unchanged.
     */
    public final void updateKeepDaysButton() {

        if(keepDays == null || keepDays.isEmpty()) {
            return;
        }
        int resInt = -1;

        if(keepDays.equals("ALWAYS")) {
            resInt = R.string.text_keep_always;
        }
        else if(keepDays.equals("DAY")) {
            resInt = R.string.text_keep_1d;
        }
        else if(keepDays.equals("WEEK")) {
            resInt = R.string.text_keep_1w;
        }
        else if(keepDays.equals("MONTH")) {
            resInt = R.string.text_keep_1m;
        }
        else if(keepDays.equals("YEAR")) {
            resInt = R.string.text_keep_1y;
        }

        if(resInt == -1)
            return;

        ((Button) findViewById(R.id.deleteAfter_btn)).setText( getString(resInt));

    }

    /**
     * Durations are in minutes, and 0 is shown as automatic. For example 90 uses text_rsvDur_1h5;
     * an unlisted value leaves the text unchanged.
     */
    public final void updateDefaultRsvDurButton() {

        int resInt = -1;

        switch (defaultRsvDuration) {

            case 0:
                resInt = R.string.text_rsvDur_auto;
                break;
            case 5:
                resInt = R.string.text_rsvDur_5min;
                break;
            case 10:
                resInt = R.string.text_rsvDur_10min;
                break;
            case 15:
                resInt = R.string.text_rsvDur_15min;
                break;
            case 20:
                resInt = R.string.text_rsvDur_20min;
                break;
            case 30:
                resInt = R.string.text_rsvDur_30min;
                break;
            case 45:
                resInt = R.string.text_rsvDur_45min;
                break;
            case 60:
                resInt = R.string.text_rsvDur_1h;
                break;
            case 90:
                resInt = R.string.text_rsvDur_1h5;
                break;
            case 120:
                resInt = R.string.text_rsvDur_2h;
                break;
            case 150:
                resInt = R.string.text_rsvDur_2h5;
                break;
            case 180:
                resInt = R.string.text_rsvDur_3h;
                break;
            case 210:
                resInt = R.string.text_rsvDur_3h5;
                break;
            case 240:
                resInt = R.string.text_rsvDur_4h;
                break;
            case 270:
                resInt = R.string.text_rsvDur_4h5;
                break;
            case 300:
                resInt = R.string.text_rsvDur_5h;
                break;
            case 360:
                resInt = R.string.text_rsvDur_6h;
                break;
            case 420:
                resInt = R.string.text_rsvDur_7h;
                break;
            case 480:
                resInt = R.string.text_rsvDur_8h;
                break;
            case 600:
                resInt = R.string.text_rsvDur_10h;
                break;
            case 720:
                resInt = R.string.text_rsvDur_12h;
                break;

        }

        if(resInt == -1)
            return;

        ((Button) findViewById(R.id.defaultRsvDur_btn)).setText( getString(resInt));



    }

    /**
     * Slot sizes reuse the duration labels, but only 5, 10, 15, 20, 30 and 60 minutes are shown;
     * any other size leaves the text unchanged.
     */
    public final void updateTimeslotButton() {
        int resInt = -1;
        switch(timeSlotSize) {
            case 5:
                resInt = R.string.text_rsvDur_5min;
                break;
            case 10:
                resInt = R.string.text_rsvDur_10min;
                break;
            case 15:
                resInt = R.string.text_rsvDur_15min;
                break;
            case 20:
                resInt = R.string.text_rsvDur_20min;
                break;
            case 30:
                resInt = R.string.text_rsvDur_30min;
                break;
            case 60:
                resInt = R.string.text_rsvDur_1h;
                break;
        }

        if(resInt == -1)
            return;

        ((Button) findViewById(R.id.calTimeslot_btn)).setText( getString(resInt));
    }

    /** The document named fileName directly inside the document tree treeUri, or null. */
    public static Uri findDocumentInTree(Context context, Uri treeUri, String fileName) {
        try {
            // Lists only direct children of the tree root document, not deeper folders.
            String treeId = DocumentsContract.getTreeDocumentId(treeUri);
            Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, treeId);
            Cursor c = context.getContentResolver().query(children,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME},
                    null, null, null);
            Uri found = null;
            if (c != null) {
                while (c.moveToNext()) {
                    // The display name must match exactly, case included, and the first match
                    // wins.
                    if (fileName.equals(c.getString(1))) {
                        found = DocumentsContract.buildDocumentUriUsingTree(treeUri, c.getString(0));
                        break;
                    }
                }
                c.close();
            }
            return found;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the group's icon by type, in white text with the group name, and stores the id.
     */
    public final void updateGroupButton(int defaultGroupType, long defaultGroupId, String name) {

        AppConfigActivity self = this;

        ((Button) findViewById(R.id.group_select_btn)).setBackgroundResource(
            AppUtils.getServantIconRes(self, defaultGroupType)       );

        ((Button) findViewById(R.id.group_select_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
        ((Button) findViewById(R.id.group_select_btn)).setText( name);

        // Once the id is stored, defaultGroupId is no longer -1, so onStart stops looking up the
        // default group.
        this.defaultGroupId = defaultGroupId;
    }
}
