package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.permission.DbSchema;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * The program's start as a user who grants the permissions (the base ones and morePermissions):
     * the start-up thread seeds the tables; returns the intent of the screen it opens.
     */
    public static Intent startProgram(Application app, String... morePermissions) throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE",
                "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WAKE_LOCK");
        shadowOf(app).grantPermissions(morePermissions);
        Robolectric.buildActivity(CsAppStartActivity.class).setup();
        return awaitNextScreen(app, "the start-up thread opens the next screen");
    }

    /** What the start-up thread does before the calendar opens: creates and seeds the tables. */
    public static DbHelper seedTables(Application app) {
        new AppDatabaseSetup(app).createTablesAndSeed("");
        DbHelper db = new DbHelper(app);
        DbSchema.createAllTables(app, db);
        return db;
    }

    /** Idles the main looper until a background task starts the next screen (up to 10 s); returns its intent. */
    public static Intent awaitNextScreen(Application app, String what) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(what, next);
        return next;
    }

    @Test
    public void startSeedsTheTablesAndOpensTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = startProgram(app);
        assertEquals(CsAppMl21Activity.class.getName(), next.getComponent().getClassName());

        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        // the demo rows: groups, services, customers, vehicles, employees, day periods, absences,
        // reservations, to-dos
        for (int table : new int[] {R.string.db_tbl_cugrp, R.string.db_tbl_service, R.string.db_tbl_user,
                R.string.tbl_vehicle, R.string.tbl_employee, R.string.tbl_day_periods, R.string.tbl_absence_cal,
                R.string.db_tbl_reservation, R.string.db_tbl_todotask}) {
            assertTrue(app.getString(table), count(db, app.getString(table)) > 0);
        }
        // the tables and columns that DbSchema.createAllTables adds
        for (int[] column : new int[][] {{R.string.db_tbl_todotask, R.string.tc_todotask_reminder_mode},
                {R.string.db_tbl_history, R.string.tc_hist_rsv_id}, {R.string.db_tbl_reservation, R.string.tc_rsv_end_hour},
                {R.string.db_tbl_reservation, R.string.tc_rsv_end_minute}, {R.string.db_tbl_cufile, R.string.tc_cufile_p_type},
                {R.string.db_tbl_cufile, R.string.tc_cufile_f_type}, {R.string.db_tbl_cufile, R.string.tc_cufile_ts},
                {R.string.tbl_reminder, R.string.tc_rmd_type}, {R.string.tbl_timeline, R.string.tc_tmln_title},
                {R.string.tbl_history_rsv_service, R.string.tc_hrs_srvc_name},
                {R.string.tbl_history_cu_rsv, R.string.tc_hcur_cu_name}}) {
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + app.getString(column[0]) + ")", null)) {
                boolean found = false;
                while (c.moveToNext()) {
                    found |= c.getString(1).equals(app.getString(column[1]));
                }
                assertTrue(app.getString(column[1]), found);
            }
        }
    }

    @Test
    public void aLocaleWithoutACountryStillGetsThePaymentUnitAndTheLaterDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("en"));
            RuntimeEnvironment.setQualifiers("en"); // the device language, no country
            seedTables(app);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(app.getString(R.string.text_defaultPayUnit),
                AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_paymentUnits)));
        assertEquals(app.getString(R.string.msgText_autoConfirm_cancelled),
                AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate)));
    }

    @Test
    public void aUserWhoRefusesThePermissionsIsToldSoAndTheStartStops() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CsAppStartActivity> start = Robolectric.buildActivity(CsAppStartActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(start.get()).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        start.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        ShadowLooper.idleMainLooper();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_text1);
        assertEquals(app.getString(R.string.text_PermissionRequired), message.getText().toString());
        assertTrue(start.get().isFinishing());
        // the start-up thread, which seeds the tables and opens the calendar, never runs
        assertEquals(Thread.State.NEW, start.get().worker.getState());
    }
}
