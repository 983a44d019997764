package ra;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

/**
 * The app's R8-outlined column helpers under their readable names (the same helpers as j_2).
 */
public final class ColumnResolver {

    private ColumnResolver() {
    }

    /** sb + getString(res) + tail */
    public static String appendColumn(Resources resources, int res, StringBuilder sb, String tail) {
        // Delegates to j_2, so any change there applies here too.
        return j_2.h(resources, res, sb, tail);
    }

    /** Puts the int of column getString(columnRes) under key; returns the Resources for the next key. */
    public static Resources copyIntColumn(Context context, int columnRes, Cursor cursor, ContentValues values, String key) {
        // Returns context.getResources(), so the lookups for the next key can follow on from it.
        return j_2.v(context, columnRes, cursor, values, key);
    }

    /** Puts the String of column getString(columnRes) under key; returns the Resources for the next key. */
    public static Resources copyStringColumn(Context context, int columnRes, Cursor cursor, ContentValues values, String key) {
        return j_2.d(context, columnRes, cursor, values, key);
    }
}
