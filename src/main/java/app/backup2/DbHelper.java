package app.backup2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Every screen, task and service opens it through its own instance and uses
 * only getWritableDatabase, getReadableDatabase and close.
 *
 * The tables are not made here: the start-up thread (app.recycler.DelayedTask 13) runs
 * AppDatabaseSetup.createTablesAndSeed, which creates and seeds the base tables (each only when
 * it is missing) and then BackupUtils.createTimestampTable and createTriggers, and after it
 * DbSchema.createAllTables, which adds the later tables and columns. Version 1 is the version
 * AppDatabaseSetup writes with setVersion(1).
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "reservations.db";
    /**
     * Must equal the version AppDatabaseSetup writes. Any other value makes each open call
     * onUpgrade, or onDowngrade, whose default throws.
     */
    public static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Left empty. If the file is opened before the start-up thread has run, SQLiteOpenHelper still
     * marks it version 1, and the file has no tables until setup runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // the tables are created by AppDatabaseSetup.createTablesAndSeed and DbSchema.createAllTables
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DbSchema.createAllTables adds missing tables and columns on every start
    }
}
