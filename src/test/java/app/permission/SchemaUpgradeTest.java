package app.permission;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DbSchema.createAllTables brings a database of an older version up to the current schema at each start. */
@RunWith(RobolectricTestRunner.class)
public class SchemaUpgradeTest {

    private Application app;

    private String s(int id) {
        return app.getString(id);
    }

    /**
     * Rows as older versions wrote them: start and duration only, always on 15 January 2030 (month
     * 0, as Calendar counts).
     */
    private long reservation(SQLiteDatabase db, int hour, int minute, int duration) {
        ContentValues cv = new ContentValues();
        cv.put(s(R.string.tc_rsv_year), 2030);
        cv.put(s(R.string.tc_rsv_month), 0);
        cv.put(s(R.string.tc_rsv_day), 15);
        cv.put(s(R.string.tc_rsv_hour), hour);
        cv.put(s(R.string.tc_rsv_minute), minute);
        cv.put(s(R.string.tc_rsv_duration), duration);
        return db.insertOrThrow(s(R.string.db_tbl_reservation), null, cv);
    }

    private String end(SQLiteDatabase db, long id) {
        try (Cursor c = db.rawQuery("SELECT " + s(R.string.tc_rsv_end_hour) + "," + s(R.string.tc_rsv_end_minute) + ","
                + s(R.string.tc_rsv_duration) + " FROM " + s(R.string.db_tbl_reservation) + " WHERE _id = ?",
                new String[] {"" + id})) {
            c.moveToFirst();
            return c.getInt(0) + ":" + c.getInt(1) + " duration " + c.getInt(2);
        }
    }

    /**
     * Reads the first row only; each table checked here holds one.
     */
    private String column(SQLiteDatabase db, int table, int column) {
        try (Cursor c = db.rawQuery("SELECT " + s(column) + " FROM " + s(table), null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void anOlderDatabaseGetsTheNewColumnsTablesTemplatesAndEndTimes() {
        app = RuntimeEnvironment.getApplication();
        DbHelper helper = new DbHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        // the tables as an older version made them: appointments with a duration and no end time
        db.execSQL("CREATE TABLE " + s(R.string.db_tbl_config) + "(" + s(R.string.tc_cfg_param_name) + " TEXT PRIMARY KEY,"
                + s(R.string.tc_cfg_param_value) + " TEXT)");
        db.execSQL("CREATE TABLE " + s(R.string.db_tbl_reservation) + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + s(R.string.tc_rsv_year) + " INTEGER," + s(R.string.tc_rsv_month) + " INTEGER," + s(R.string.tc_rsv_day)
                + " INTEGER," + s(R.string.tc_rsv_hour) + " INTEGER," + s(R.string.tc_rsv_minute) + " INTEGER,"
                + s(R.string.tc_rsv_duration) + " INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE " + s(R.string.db_tbl_cufile) + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + s(R.string.tc_cufile_fname) + " TEXT)");
        db.execSQL("INSERT INTO " + s(R.string.db_tbl_cufile) + "(" + s(R.string.tc_cufile_fname) + ") VALUES (?)",
                new Object[] {"photo.jpg"});
        ContentValues template = new ContentValues();
        template.put(s(R.string.tc_cfg_param_name), s(R.string.appCfg_msgExtTemplate));
        // The old duration placeholder must be rewritten to the current one.
        template.put(s(R.string.tc_cfg_param_value), "Visit [date], " + s(R.string.smsPattern_duration_old));
        db.insertOrThrow(s(R.string.db_tbl_config), null, template);
        long morning = reservation(db, 9, 30, 90);
        long evening = reservation(db, 23, 0, 120);

        DbSchema.createAllTables(app, helper);
        DbSchema.createAllTables(app, helper); // every start runs it again; converted rows stay

        // The end is start plus duration, and the duration is then set to -1. 9:30 plus 90 minutes
        // gives 11:00, and 23:00 plus 120 minutes wraps past midnight to 1:00. "11:0" comes from
        // unpadded ints.
        assertEquals("11:0 duration -1", end(db, morning));
        assertEquals("1:0 duration -1", end(db, evening));
        // Rows already in the file table get these type values.
        assertEquals("101", column(db, R.string.db_tbl_cufile, R.string.tc_cufile_p_type));
        assertEquals("1", column(db, R.string.db_tbl_cufile, R.string.tc_cufile_f_type));
        assertEquals("Visit [date], " + s(R.string.smsPattern_duration),
                AppDatabaseSetup.getConfigValue(app, s(R.string.appCfg_msgExtTemplate)));
        // Settings that are missing are added with their defaults.
        assertEquals(s(R.string.msgText_employeeMessage_default),
                AppDatabaseSetup.getConfigValue(app, s(R.string.appCfg_msg2employeeOnRsvActionTemplate)));
        assertEquals("0", AppDatabaseSetup.getConfigValue(app, s(R.string.appCfg_autoSms2EmployeeOnRsvAction)));
        // The new tables are created and left empty.
        for (int table : new int[] {R.string.tbl_reminder, R.string.tbl_timeline, R.string.tbl_history_rsv_service,
                R.string.tbl_history_cu_rsv}) {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + s(table), null)) {
                c.moveToFirst();
                assertEquals(0, c.getInt(0));
            }
        }
    }
}
