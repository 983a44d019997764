package app.tasks3;

import android.content.Context;
import android.database.Cursor;

import app.backup2.DbHelper;
import gmin.app.reservations.ts.free.R;

/**
 * Change check of the automatic network backup (kind 2): the data triggers store the time of the
 * last change (tc_db_updt_ts_ntbcp) and the upload stores the time of the last backup sent
 * (tc_upload_ts_ntbcp) in row 0 of tbl_timestamp; a backup is due when the data changed after the
 * last upload.
 */
public final class CheckChangeListener {
    public final int kind;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    /**
     * True when the data changed after the last network backup, or when the times cannot be read.
     */
    public static boolean hasChanges(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = null;
        try {
            String changed = context.getString(R.string.tc_db_updt_ts_ntbcp);
            String uploaded = context.getString(R.string.tc_upload_ts_ntbcp);
            cursor = dbHelper.getReadableDatabase().query(context.getString(R.string.tbl_timestamp),
                    new String[]{changed, uploaded}, "_id = ?", new String[]{"0"}, null, null, null);
            // A missing row 0 counts as changed, so a backup is not skipped for lack of times.
            if (cursor == null || !cursor.moveToFirst()) {
                return true;
            }
            // Column 0 is the change time and column 1 the upload time, in projection order. Equal
            // times mean no backup is due.
            return cursor.getLong(0) > cursor.getLong(1);
        } catch (Exception e) {
            // Any read failure also reports changes, which errs toward an extra backup.
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
    }
}
