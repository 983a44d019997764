package app.backup2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppDatabaseSetup;
import app.permission.PermissionChecker;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;

/**
 * The answers of the settings screen's pickers, one kind per picker: 0 backup password, 1 default
 * group, 2 calendar time slot, 3 default visit duration, 5 keep-days, 6 button label, 7 volume
 * popup closed, 8 alarm repeating period, 9 default reminder, 10 default SMS reminder. The
 * PermissionChecker form answers the battery-optimisation hint by opening that system setting.
 * The list pickers send the id of the picked button; its entry name ends with the value, for
 * example R.id.lst_ts_15 for a 15-minute time slot.
 */
public final class AppConfigCallback implements Handler.Callback {

    public final int kind;
    public final AppConfigActivity activity;
    public final PermissionChecker permissionChecker;

    public AppConfigCallback(AppConfigActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.permissionChecker = null;
    }

    public AppConfigCallback(AppConfigActivity activity, PermissionChecker permissionChecker) {
        // -1 selects the battery-optimisation branch in handleMessage.
        this.kind = -1;
        this.activity = activity;
        this.permissionChecker = permissionChecker;
    }

    /** The value part of a list button's id name: "lst_ts_15" gives "15"; null for other ids. */
    private String listValue(int viewId) {
        try {
            // An unknown id throws Resources.NotFoundException, which the catch turns into null.
            String name = activity.getResources().getResourceEntryName(viewId);
            if (!name.startsWith("lst_"))
                return null;
            // The search starts past "lst_", so "lst_ts_15" gives "15". With no second underscore
            // indexOf gives -1 and the whole name is returned.
            return name.substring(name.indexOf('_', 4) + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returning false lets the Handler run its own handleMessage; true means the answer was
     * applied.
     */
    @Override
    public boolean handleMessage(Message msg) {
        final AppConfigActivity act = activity;
        // A null message changes nothing.
        if (msg == null)
            return false;
        String value;
        // Kinds 1, 2, 3, 5 and 6 only update the activity's fields and buttons, and they are
        // stored with OK. Kinds 0, 7, 8, 9 and 10 are stored at once.
        switch (kind) {
            case -1: {
                // battery optimisation: the system screen that lets the user exempt the app
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + act.getPackageName()));
                try {
                    // The request screen may not exist on a device, so the general
                    // battery-optimisation list is opened instead.
                    act.startActivity(intent);
                } catch (Exception e) {
                    act.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                return true;
            }
            case 0: {
                // backup password, kept in the app's preferences
                if (!(msg.obj instanceof String))
                    return false;
                // A message object that is not a String stores nothing.
                String password = (String) msg.obj;
                SharedPreferences pref = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);
                // commit writes synchronously; the field then shows the stored password.
                pref.edit().putString(act.getString(R.string.appBackupPass_shPrefName), password).commit();
                ((TextView) act.findViewById(R.id.bcp_password_et)).setText(password);
                return true;
            }
            case 1: {
                // default group; saved with OK
                if (!(msg.obj instanceof Long))
                    return false;
                long groupId = (Long) msg.obj;
                ContentValues group = AppUtils.getGroupValuesById(groupId, act, act.dbHelper);
                // An unknown group id changes nothing.
                if (group == null || group.size() == 0)
                    return false;
                Integer constId = group.getAsInteger(act.getString(R.string.tc_cugrp_const_id));
                // A group without a const id is passed as 0.
                act.updateGroupButton(constId == null ? 0 : constId, groupId,
                        group.getAsString(act.getString(R.string.tc_cugrp_name)));
                return true;
            }
            case 2:
                // calendar time slot in minutes; saved with OK
                value = listValue(msg.arg1);
                if (value == null)
                    return false;
                // For example, R.id.lst_ts_15 sets a 15-minute slot.
                act.timeSlotSize = Integer.parseInt(value);
                act.updateTimeslotButton();
                return true;
            case 3:
                // default visit duration in minutes, 0 = automatic; saved with OK
                if (msg.arg1 == R.id.btn_rsvDur_auto_ll) {
                    act.defaultRsvDuration = 0;
                } else {
                    // the duration list's buttons are btn_rsvDur_5min .. btn_rsvDur_1h5 (1 h 30) .. btn_rsvDur_12h
                    try {
                        value = act.getResources().getResourceEntryName(msg.arg1);
                    } catch (Exception e) {
                        return false;
                    }
                    if (!value.startsWith("btn_rsvDur_"))
                        return false;
                    value = value.substring("btn_rsvDur_".length());
                    // Examples: "45min" gives 45, "2h" gives 120, and "1h5" gives 1 * 60 + 30 =
                    // 90, because h5 adds 30 minutes, not 5.
                    if (value.endsWith("min"))
                        act.defaultRsvDuration = Integer.parseInt(value.substring(0, value.length() - 3));
                    else
                        act.defaultRsvDuration = Integer.parseInt(value.substring(0, value.indexOf('h'))) * 60
                                + (value.endsWith("h5") ? 30 : 0);
                }
                act.updateDefaultRsvDurButton();
                return true;
            case 5:
                // how long past reservations are kept: ALWAYS, DAY, WEEK, MONTH, YEAR; saved with OK
                value = listValue(msg.arg1);
                if (value == null)
                    return false;
                // Kept as the text itself, such as WEEK, not as a number of days.
                act.keepDays = value;
                act.updateKeepDaysButton();
                return true;
            case 6:
                // text on the reservation buttons: TITLE, NAME, GROUP, VEHICLE; saved with OK
                value = listValue(msg.arg1);
                if (value == null)
                    return false;
                // The names are matched case-sensitively; any other value returns false and leaves
                // the label mode as it was.
                if (value.equals("TITLE"))
                    act.useAsLabel = act.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE);
                else if (value.equals("NAME"))
                    act.useAsLabel = act.getResources().getInteger(R.integer.OPT_LABEL_USE_NAME);
                else if (value.equals("GROUP"))
                    act.useAsLabel = act.getResources().getInteger(R.integer.OPT_LABEL_USE_GROUP);
                else if (value.equals("VEHICLE"))
                    act.useAsLabel = act.getResources().getInteger(R.integer.OPT_LABEL_USE_VEHICLE);
                else
                    return false;
                act.updateLabelModeButton();
                return true;
            case 7: {
                // the volume popup closed: its test player is released and the level the seek bar
                // left is stored
                if (AppUtils.mediaHolder != null && AppUtils.mediaHolder.player instanceof android.media.MediaPlayer) {
                    // A failed release is ignored, so the volume level is still stored.
                    try {
                        ((android.media.MediaPlayer) AppUtils.mediaHolder.player).release();
                    } catch (Exception e) {
                    }
                    AppUtils.mediaHolder.player = null;
                }
                // pendingCount carries the level the seek bar left.
                int volume = AppUtils.pendingCount;
                AppDatabaseSetup.setConfigValue(act, act.getString(R.string.appCfg_rmdVolume), "" + volume);
                // Reloaded so the activity's cached configuration matches what was just stored.
                act.configValues = AppDatabaseSetup.loadConfig(act.getApplicationContext());
                AudioManager am = (AudioManager) act.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Integer percent of the music stream's maximum: level 7 of 15 shows "46 %". If
                // max is 0 the level is still stored but the text is left unchanged.
                if (max > 0)
                    ((Button) act.findViewById(R.id.rmdVol_btn)).setText(volume * 100 / max + " %");
                return true;
            }
            case 8: {
                // alarm repeating period
                int periodMs;
                // Only these three ids are accepted; any other id stores nothing and returns
                // false.
                if (msg.arg1 == R.id.per_15sec)
                    periodMs = 15000;
                else if (msg.arg1 == R.id.per_1min)
                    periodMs = 60000;
                else if (msg.arg1 == R.id.per_5mins)
                    periodMs = 300000;
                else
                    return false;
                // Config values are stored as text, for example "60000" for one minute.
                AppDatabaseSetup.setConfigValue(act, act.getString(R.string.appCfg_alertPeriodMs), "" + periodMs);
                ((Button) act.findViewById(R.id.alertPeriod_btn)).setText(act.getString(AppConfigActivity.alertPeriodTextRes(periodMs)));
                return true;
            }
            case 9:
                // default reminder of new reservations; arg1 is the reminder mode, -1 none
                act.defaultRmdMins = msg.arg1;
                AppDatabaseSetup.setConfigValue(act, act.getString(R.string.appCfg_defaultRsvRmd), "" + msg.arg1);
                ((TextView) act.findViewById(R.id.rsv_rmdmins_btn)).setText(BackupUtils.getReminderText(act, msg.arg1));
                ((ImageView) act.findViewById(R.id.rsv_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(act, msg.arg1));
                return true;
            case 10:
                // default SMS reminder of new reservations
                act.defaultSmsRmdMins = msg.arg1;
                AppDatabaseSetup.setConfigValue(act, act.getString(R.string.appCfg_defaultRsvSmsRmd), "" + msg.arg1);
                ((TextView) act.findViewById(R.id.rsv_sms_rmdmins_btn)).setText(BackupUtils.getReminderText(act, msg.arg1));
                ((ImageView) act.findViewById(R.id.rsv_sms_rmdmins_btn_ico)).setImageResource(BackupUtils.getClockIcon(act, msg.arg1));
                return true;
            default:
                return false;
        }
    }
}
