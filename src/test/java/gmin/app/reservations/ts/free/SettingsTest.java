package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.calendar.HourButton;
import app.config.AppDatabaseSetup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        StartTest.seedTables(app);
    }

    private String cfg(int name) {
        // Reads the saved config table. It gives null for a value that was never stored.
        return AppDatabaseSetup.getConfigValue(app, app.getString(name));
    }

    private AppConfigActivity openSettings() {
        // as MainMenuHandler opens it
        return Robolectric.buildActivity(AppConfigActivity.class, new Intent(app, AppConfigActivity.class)).setup().get();
    }

    /** Clicks the button with this id in the popup the last click opened. */
    private void pick(int id) {
        // Idles after the click so the popup's handlers have run before the next step.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collectHours(View v, List<String> out) {
        if (v instanceof HourButton) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectHours(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void settingsSavedWithOkChangeTheCalendar() throws Exception {
        AppConfigActivity act = openSettings();
        act.findViewById(R.id.calTimeslot_btn).performClick();
        pick(R.id.lst_ts_30);
        act.findViewById(R.id.from_btn).performClick();
        ViewGroup hours = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.hr_ll);
        // Hour buttons start at child 1, so 1 + 8 picks the hour saved as "8:00".
        hours.getChildAt(1 + 8).performClick();
        pick(R.id.dlg_ok_btn);
        act.findViewById(R.id.rsvBtnLabelMode_btn).performClick();
        pick(R.id.lst_lbl_TITLE);
        // Unchecks Saturday from the seeded "1,2,3,4,5,6", leaving "1,2,3,4,5".
        act.findViewById(R.id.chk_saturday).performClick();
        act.findViewById(R.id.group_select_btn).performClick();
        // The group buttons sit in the first child of the dialog content's first view. Index 2 is
        // the third group.
        ViewGroup groups = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Button third = (Button) ((ViewGroup) groups.getChildAt(0)).getChildAt(2);
        third.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(third.getText(), ((Button) act.findViewById(R.id.group_select_btn)).getText());
        act.findViewById(R.id.ok_btn).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("30", cfg(R.string.app_cfg_param_time_slot_size));
        assertEquals("8:00", cfg(R.string.app_cfg_param_show_from_hour));
        assertEquals("1,2,3,4,5", cfg(R.string.app_cfg_param_show_days));
        assertEquals("" + app.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE), cfg(R.string.app_cfg_param_use_as_label));
        assertEquals(third.getText(), AppUtils.getDefaultGroupValues(act, new DbHelper(app)).getAsString(app.getString(R.string.tc_cugrp_name)));

        Activity main = Robolectric.buildActivity(CsAppMl21Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // Polls up to 100 rounds of 50 ms until at least two hour buttons have been drawn.
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            shown.clear();
            collectHours(main.getWindow().getDecorView(), shown);
            Thread.sleep(50);
        }
        // With 30-minute slots from 8:00, the first two buttons are 8:00 and 8:30 in the 12-hour
        // format.
        assertEquals("8:00 AM", shown.get(0));
        assertEquals("8:30 AM", shown.get(1));
    }

    @Test
    public void cancelLeavesTheSettingsAsTheyWere() {
        AppConfigActivity act = openSettings();
        act.findViewById(R.id.calTimeslot_btn).performClick();
        pick(R.id.lst_ts_60);
        act.findViewById(R.id.deleteAfter_btn).performClick();
        pick(R.id.lst_keep_YEAR);
        act.findViewById(R.id.chk_monday).performClick();
        // Back cancels, so the seeded values 15, 1 to 6 and ALWAYS remain.
        act.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
        assertEquals("15", cfg(R.string.app_cfg_param_time_slot_size));
        assertEquals("1,2,3,4,5,6", cfg(R.string.app_cfg_param_show_days));
        assertEquals("ALWAYS", cfg(R.string.app_cfg_param_keep_days));
        AppConfigActivity again = openSettings();
        // A reopened screen reads the stored slot size again.
        assertEquals(app.getString(R.string.text_rsvDur_15min), ((Button) again.findViewById(R.id.calTimeslot_btn)).getText().toString());
    }

    @Test
    public void defaultDurationAndSilentToneAreSavedWithOk() {
        AppConfigActivity act = openSettings();
        act.findViewById(R.id.defaultRsvDur_btn).performClick();
        pick(R.id.btn_rsvDur_1h5);
        assertEquals(app.getString(R.string.text_rsvDur_1h5), ((Button) act.findViewById(R.id.defaultRsvDur_btn)).getText().toString());

        // the ringtone picker's "silent" answer carries no URI
        act.findViewById(R.id.rmdAlert_btn).performClick();
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A null picked URI is the picker's silent answer.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) null));
        assertEquals("-", ((Button) act.findViewById(R.id.rmdAlert_btn)).getText().toString());

        act.findViewById(R.id.ok_btn).performClick();
        // 1.5 hours is saved as 90 minutes.
        assertEquals("90", cfg(R.string.appCfg_defaultRsvDur));
        // Silent stores no tone, so the lookup gives null.
        assertEquals(null, cfg(R.string.appCfg_rmdToneUriStr));
    }
}
