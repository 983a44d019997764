/*
 * Brings the app database up to its current layout one step at a time, and most steps first check
 * whether their change is already in place. createAllTables sets the order. It brackets every step
 * with BackupUtils.setTriggersEnabled, creates tables through createTableIfMissing, adds columns
 * through addColumnIfMissing and seeds config rows through putConfigIfAbsent. After that it
 * rewrites duration placeholders in message templates, turns stored reservation durations into an
 * end hour and minute, and moves the backup folder under the primary external files directory. Any
 * step that throws ends the sequence and leaves the later steps undone.
 */
package app.permission;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.util.Calendar;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.util.ExtUtils;

public abstract class DbSchema {

    /**
     * Inserts a config row only when getConfigValue returns null. Any existing value is kept
     * unchanged, even an empty string.
     */
    public static void putConfigIfAbsent(Context ctx, DbHelper hlp, String param, String value) {
        String cfg = AppDatabaseSetup.getConfigValue(ctx, param);
        if (cfg != null) return;
        String tableName = ctx.getString(R.string.db_tbl_config);
        ContentValues contValues = new ContentValues();
        contValues.clear();
        contValues.put(ctx.getString(R.string.tc_cfg_param_name), param);
        contValues.put(ctx.getString(R.string.tc_cfg_param_value), value);
        // insertOrThrow lets an SQL failure reach the caller. Inside createAllTables that skips
        // every remaining step but still runs the finally block.
        hlp.getWritableDatabase().insertOrThrow(tableName, null, contValues);
    }

    /**
     * Runs the given CREATE statement only when a probe query on the table fails. Any query
     * failure leads to the CREATE attempt, not just a missing table.
     */
    public static void createTableIfMissing(DbHelper hlp, String tableName, String sql) {
        Cursor cursorR; // READ
        try {
            SQLiteDatabase dbr = hlp.getWritableDatabase();
            // Limit "1" keeps the probe to at most one row, and the empty strings for selection,
            // grouping and order add no clauses.
            cursorR = dbr.query(tableName,
                    new String[] { BaseColumns._ID }, "", new String[] {}, "", "", "", "1");
        } catch (Exception e) {
            // the table does not exist yet
            try {
                // A failure here is swallowed and the method returns normally, so the caller
                // cannot tell whether the table now exists.
                hlp.getWritableDatabase().execSQL(sql);
            } catch (Exception ex) {
            }
            return;
        }
        // The probe cursor was opened only to test the table, so it is closed at once and errors
        // from closing are ignored.
        try {
            if (cursorR != null)
                cursorR.close();
        } catch (Exception e) {
    }
        }

    public static void addColumnIfMissing(
            DbHelper hlp, String tableName, String newColumn, String columnType, String initVal) {
        Cursor c = hlp.getReadableDatabase().rawQuery("PRAGMA table_info(" + tableName + ")", null);
        // table_info returns no rows for a table that does not exist, so moveToFirst fails here
        // and no ALTER is attempted.
        if (c != null && c.moveToFirst()) {
            do {
                String colName = c.getString(1);  // 'name'
                // The comparison uses String.equals, so a column whose name differs only in letter
                // case is not seen as present.
                if (colName.equals(newColumn)) {
                    c.close();
                    return;
                }
            } while (c.moveToNext());
            // For example, table t, column c, INTEGER and "-1" build ALTER TABLE t ADD COLUMN c
            // INTEGER DEFAULT -1, and existing rows then read -1 in c.
            String sql = "ALTER TABLE " + tableName + " ADD COLUMN "
                    + newColumn + " " + columnType + " DEFAULT " + initVal + "";
            hlp.getWritableDatabase().execSQL(sql);
        }
        if (c != null)
            c.close();
    }

    /**
     * Runs every migration step in a fixed order against hlp. An uncaught exception from any step
     * skips all later steps.
     */
    public static void createAllTables(Context ctx, DbHelper hlp) {
        // The value 0 here and 1 in the finally block bracket every step below, including the
        // early returns inside helper calls.
        BackupUtils.setTriggersEnabled(ctx, hlp, 0);
        try {

        {
            // Reminder table: parent id and type default to -1, and both timestamps default to 0.
            // It is created only if the probe in createTableIfMissing fails.
            String table_reminder = ctx.getString(R.string.tbl_reminder);
            StringBuilder sb = new StringBuilder("CREATE TABLE ").append(table_reminder);
            sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(ctx.getString(R.string.tc_rmd_parent_id)).append(" INTEGER DEFAULT -1,")
                    .append(ctx.getString(R.string.tc_rmd_type)).append(" INTEGER DEFAULT -1,")
                    .append(ctx.getString(R.string.tc_rmd_ts)).append(" DATE DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_rmd_lastfired_ts)).append(" DATE DEFAULT 0 )");
            createTableIfMissing(hlp, table_reminder, sb.toString());
        }

    {
        // To-do tasks that already exist get -1 in the added reminder-mode column.
        String tableName = ctx.getString(R.string.db_tbl_todotask);
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_todotask_reminder_mode),
                "INTEGER", "-1");
    }


        // default CONFIG-text template for the employee message
        putConfigIfAbsent(ctx, hlp, ctx.getString(R.string.appCfg_msg2employeeOnRsvActionTemplate),
                ctx.getString(R.string.msgText_employeeMessage_default));
        // autoSMS2employee flag
        putConfigIfAbsent(ctx, hlp, ctx.getString(R.string.appCfg_autoSms2EmployeeOnRsvAction),"0");

        {
            // Timeline table with a parent id, a timestamp, and title and note columns that
            // default to an empty string.
            String table_timeline = ctx.getString(R.string.tbl_timeline);
            StringBuilder sb = new StringBuilder("CREATE TABLE ").append(table_timeline);
            sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(ctx.getString(R.string.tc_tmln_parent_id)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_tmln_ts)).append("  DATE DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_tmln_title)).append(" TEXT DEFAULT '',")
                    .append(ctx.getString(R.string.tc_tmln_note)).append(" TEXT DEFAULT '' )");
            createTableIfMissing(hlp, table_timeline, sb.toString());
        }


        {
            // History rows gain a reservation id column, filled with 0 for rows that already
            // exist.
            String tableName = ctx.getString(R.string.db_tbl_history);
            addColumnIfMissing(hlp, tableName, ctx.getString(R.string.tc_hist_rsv_id),
                    "INTEGER", "0");
        }

        {
            // Service lines per history entry: service id, name, amount, and a cost stored as REAL
            // that defaults to 0.0.
            String table_hist_rsv_service = ctx.getString(R.string.tbl_history_rsv_service);
            StringBuilder sb = new StringBuilder("CREATE TABLE ").append(table_hist_rsv_service);
            sb.append("( _id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(ctx.getString(R.string.tc_hrs_hist_id)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_hrs_srvc_id)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_hrs_srvc_name)).append(" TEXT DEFAULT '',")
                    .append(ctx.getString(R.string.tc_hrs_rsv_srvc_amount)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_hrs_rsv_srvc_cost)).append(" REAL DEFAULT 0.0 )");
            createTableIfMissing(hlp, table_hist_rsv_service, sb.toString());
        }

        {
            // Customer rows per history entry, holding the customer id and name.
            String table_hist_cu_rsv = ctx.getString(R.string.tbl_history_cu_rsv);
            StringBuilder sb = new StringBuilder("CREATE TABLE ").append(table_hist_cu_rsv);
            sb.append("( _id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(ctx.getString(R.string.tc_hcur_hist_id)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_hcur_cu_id)).append(" INTEGER DEFAULT 0,")
                    .append(ctx.getString(R.string.tc_hcur_cu_name)).append(" TEXT DEFAULT '' )");
            createTableIfMissing(hlp, table_hist_cu_rsv, sb.toString());
        }

    {
        // Seeds the label-type setting with its default text, but only when no value is stored
        // yet.
        putConfigIfAbsent(ctx, hlp, ctx.getString(R.string.appCfg_solmeMex_labelType),
                ctx.getString(R.string.text_labelType_DEFAULT));
    }

    {   // replace the old duration pattern in the message templates
        String table_config = ctx.getString(R.string.db_tbl_config);
        ContentValues contentValues = new ContentValues();
        String where1 = ctx.getString(R.string.tc_cfg_param_name) + " = ?";
        // Resource ids of the template parameters. Each id is resolved to its parameter name
        // inside the loop.
        int mm[] = {
                R.string.appCfg_msgSimpleTemplate, R.string.appCfg_msgExtTemplate,
                R.string.appCfg_msgRmdTemplate,
                R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate, R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate,
                R.string.appCfg_msg2employeeOnRsvActionTemplate
        };

        for (int m : mm) {
            String name = ctx.getString(m);
            String oldVal = AppDatabaseSetup.getConfigValue(ctx, name);
            // An unset or empty template is skipped, and so is one without the old pattern, so no
            // UPDATE is issued for it.
            if (oldVal == null) continue;
            if (oldVal.isEmpty()) continue;
            if (!oldVal.contains(ctx.getString(R.string.smsPattern_duration_old))) continue; // 'нечего менять'
            // String.replace swaps every occurrence, so a template that holds the old pattern
            // twice has both replaced.
            String newVal = oldVal.replace(ctx.getString(R.string.smsPattern_duration_old),
                    ctx.getString(R.string.smsPattern_duration));
            contentValues.clear();
            contentValues.put(ctx.getString(R.string.tc_cfg_param_value), newVal);
            String[] where1Args = new String[]{ctx.getString(m)};
            // The update matches on the parameter-name column, so only this template's value is
            // rewritten.
            hlp.getWritableDatabase().update(table_config, contentValues, where1, where1Args);
        }
    }

        // Both end columns default to -1 for existing reservations. The conversion further down
        // fills them in for rows that still carry a duration.
        String tableName = ctx.getString(R.string.db_tbl_reservation);
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_rsv_end_hour),
                "INTEGER", "-1");
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_rsv_end_minute),
                "INTEGER", "-1");

        // Existing file rows get the fixed type defaults 101 and 1.
        tableName = ctx.getString(R.string.db_tbl_cufile);
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_cufile_p_type),
                "INTEGER", "101");
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_cufile_f_type),
                "INTEGER", "1");
        // The default is the time in milliseconds when this line runs, so every file row that
        // already exists gets that same timestamp.
        addColumnIfMissing(hlp, tableName,
                ctx.getString(R.string.tc_cufile_ts),
                "DATE", System.currentTimeMillis() + "");


        // DURATION => END
        java.util.Calendar calendar =  Calendar.getInstance();  // Current date
        // The reservation conversion uses its own DbHelper, separate from hlp, and closes it after
        // the loop.
        DbHelper dbHlp = new DbHelper(ctx);

        final ContentValues contentValues = new ContentValues();

        // Selects only rows whose duration is not -1. Each converted row is set to -1 below, so no
        // row is converted twice.
        String where1 = ctx.getString(R.string.tc_rsv_duration) + " <> ?";
        String[] paramsArr = new String[] { "-1" };
        String[] resultColumns = new String[] {
                ctx.getString(R.string.tc_id),
                ctx.getString(R.string.tc_rsv_year), ctx.getString(R.string.tc_rsv_month), ctx.getString(R.string.tc_rsv_day),
                ctx.getString(R.string.tc_rsv_hour), ctx.getString(R.string.tc_rsv_minute), ctx.getString(R.string.tc_rsv_duration) };
        String table_reservation = ctx.getResources().getString(R.string.db_tbl_reservation);

        Cursor cursorR = null;

        // Seconds are zeroed once here. The five-field set below leaves them untouched, so they
        // stay 0 for every row.
        calendar.set(Calendar.SECOND, 0);

        cursorR = dbHlp.getWritableDatabase().query(table_reservation, resultColumns, where1, paramsArr,
                null, null, null, null);

        Long rsvId;
        if (cursorR != null && cursorR.moveToFirst()) {
            do {
                rsvId = new Long(cursorR.getLong(cursorR.getColumnIndex(
                        ctx.getString(R.string.tc_id))));
                calendar.set(
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_year))),
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_month))),
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_day))),
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_hour))),
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_minute))) );

                // Adding minutes rolls over into hours and days. For example, 10:30 plus 90 gives
                // 12:00, and 23:30 plus 60 gives 00:30 on the next day.
                calendar.add(Calendar.MINUTE,
                        cursorR.getInt(cursorR.getColumnIndex(ctx.getResources().getString(R.string.tc_rsv_duration))));

                // Only the hour-of-day and minute fields are handed on as the end, so a rollover
                // past midnight keeps 00:30 and the date is not kept.
                ExtUtils.putCalendarField(calendar, Calendar.HOUR_OF_DAY, contentValues,
                        ctx.getString(R.string.tc_rsv_end_hour));

                ExtUtils.putCalendarField(calendar, Calendar.MINUTE, contentValues,
                        ctx.getString(R.string.tc_rsv_end_minute));

                // contentValues is shared across rows, but all three keys are set again on every
                // pass, so nothing carries over from the previous row.
                contentValues.put(ctx.getString(R.string.tc_rsv_duration), -1);
                String where = "_id = ?";
                dbHlp.getWritableDatabase().update(table_reservation,
                        contentValues, where, new String[] {"" + rsvId} );
            } while (cursorR.moveToNext());
        }
        if (cursorR != null)
            cursorR.close();

        // Closes only the helper created above. hlp stays open for the backup step and for the
        // caller.
        dbHlp.close();

        // Index 0 of getExternalFilesDirs is the primary external storage and is null when that
        // storage is unavailable. In that case the whole backup-path step is skipped.
        if (ctx.getExternalFilesDirs(null)[0] != null) { // external storage present
            ContentValues values = new ContentValues();
            where1 = ctx.getString(R.string.tc_cfg_param_name) + " = ?";
            String[] where1Args = new String[] { ctx.getString(R.string.app_cfg_param_bcp_path) };
            String table = ctx.getResources().getString(R.string.db_tbl_config);

            // The backup path is kept in the config table, so this step runs only when that table
            // exists.
            if (AppDatabaseSetup.configTableExists(ctx, hlp)) {
                String bcpPathOld = AppDatabaseSetup.getConfigValue(ctx, ctx.getString(R.string.app_cfg_param_bcp_path));
                // The new location is the primary external files directory followed by the
                // configured subfolder name.
                String bcpPathNew = ctx.getExternalFilesDirs(null)[0] + File.separator
                        + ctx.getString(R.string.appSafSubDirName_prefix);
                // The old backup folder is moved only when a path is stored and differs from the
                // new one. A failed move is printed, and the old path is written back below.
                if (bcpPathOld != null && (!bcpPathOld.equals(bcpPathNew) )) {
                    try {
                        AppDatabaseSetup.moveRecursively(new File(bcpPathOld),
                                new File(bcpPathNew));
                    } catch (Exception e) {
                        e.printStackTrace();
                        bcpPathNew = bcpPathOld;
                    }
                }

                // An UPDATE on the backup-path row, so it changes a row only if one already
                // exists. Any failure is ignored.
                try {
                    values.clear();
                    values.put(ctx.getString(R.string.tc_cfg_param_name), ctx.getString(R.string.app_cfg_param_bcp_path));
                    values.put(ctx.getString(R.string.tc_cfg_param_value), bcpPathNew);
                    hlp.getWritableDatabase().update(table, values, where1, where1Args);
                } catch (Exception e) {
                }
            }
        }

        } finally {
        // Triggers are re-enabled even when a step above throws.
        BackupUtils.setTriggersEnabled(ctx, hlp, 1);
        }
        }



}
