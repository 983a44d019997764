package ra;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Base64;

import java.util.Calendar;

/**
 * The app's R8-outlined helpers for copying columns into ContentValues and for building the
 * Base64 fields of backup records.
 */
public final class j_2 {

    private j_2() {
    }

    /** Puts the String of column getString(columnRes) under key; returns the Resources for the next key. */
    public static Resources d(Context context, int columnRes, Cursor cursor, ContentValues values, String key) {
        // The column name comes from a string resource, so its text must match the table column
        // exactly. An unknown name makes getColumnIndex return -1.
        values.put(key, cursor.getString(cursor.getColumnIndex(context.getString(columnRes))));
        return context.getResources();
    }

    /** Puts the int of column getString(columnRes) under key; returns the Resources for the next key. */
    public static Resources v(Context context, int columnRes, Cursor cursor, ContentValues values, String key) {
        // Stored boxed as an Integer under key.
        values.put(key, Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getString(columnRes)))));
        return context.getResources();
    }

    /** Puts the long of column getString(columnRes) under key; returns the Resources for the next key. */
    public static Resources x(Context context, int columnRes, Cursor cursor, ContentValues values, String key) {
        values.put(key, Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getString(columnRes)))));
        return context.getResources();
    }

    /** Base64 (flags) of sb + the String value under getString(keyRes). */
    public static String w(Context context, int keyRes, ContentValues values, StringBuilder sb, int flags) {
        // A missing key returns null, which is appended as the text "null" and then encoded.
        sb.append(values.getAsString(context.getString(keyRes)));
        // getBytes() uses the default charset, so the decoding side must use the same one.
        return Base64.encodeToString(sb.toString().getBytes(), flags);
    }

    /** Base64 (flags) of sb + the Integer value under getString(keyRes). */
    public static String y(Context context, int keyRes, ContentValues values, StringBuilder sb, int flags) {
        // A missing key appends "null" here too.
        sb.append(values.getAsInteger(context.getString(keyRes)));
        return Base64.encodeToString(sb.toString().getBytes(), flags);
    }

    /** Base64 (flags) of sb + the Long value under getString(keyRes). */
    public static String f(Context context, int keyRes, ContentValues values, StringBuilder sb, int flags) {
        sb.append(values.getAsLong(context.getString(keyRes)));
        return Base64.encodeToString(sb.toString().getBytes(), flags);
    }

    /** head + lt + index + gt, the opening tag of field index. */
    public static StringBuilder m(int index, String head, String lt, String gt) {
        // For example, m(2, "x", "<", ">") gives "x<2>".
        return new StringBuilder(head).append(lt).append(index).append(gt);
    }

    /** sb + getString(res) + tail */
    public static String h(Resources resources, int res, StringBuilder sb, String tail) {
        // Changes sb in place as well as returning its text.
        return sb.append(resources.getString(res)).append(tail).toString();
    }

    /** sb + s + i */
    public static String i(StringBuilder sb, String s, int i) {
        return sb.append(s).append(i).toString();
    }

    /** Puts calendar.get(field) under key. */
    public static void t(Calendar calendar, int field, ContentValues values, String key) {
        // The field value is stored as it is, so Calendar.MONTH stores 0 for January.
        values.put(key, Integer.valueOf(calendar.get(field)));
    }
}
