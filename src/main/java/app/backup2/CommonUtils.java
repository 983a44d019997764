/*
 * Static helpers for the backup screens. They read integers from a Cursor or ContentValues using a
 * column name held as a string resource, join strings, unwrap a remote interface from a Parcel,
 * and set a label's text together with a sibling view's visibility.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.permission.RemoteInterface;
import remote.RemoteInterfaceStub;

public abstract class CommonUtils
{

	/**
	 * Adds the length of value's decimal text, minus sign included, to count; for example, value
	 * -45 with count 3 gives 3 + 3 = 6.
	 */
	public static int addDigitCount(int value, int count)
	{
		String textValue = String.valueOf(value);
        return count + textValue.length();
	}

	public static int getColumnInt(Activity activity, int resourceId, Cursor cursor)
	{
		String key = activity.getString(resourceId);
        int columnIndex = cursor.getColumnIndex(key);
		// getColumnIndex returns -1 for an unknown name, so the resource string must name a column
		// of this cursor, and the cursor must be positioned on a row.
		return cursor.getInt(columnIndex);
	}

	public static int getIntValue(Context context, int resourceId, ContentValues values)
	{
		String key = context.getString(resourceId);
		// getAsInteger yields null for a missing or unconvertible key, and unboxing that null to
		// int throws a NullPointerException.
		return values.getAsInteger(key);
	}

	public static String concat(String s1, String s2)
	{
		return new StringBuilder(s1).append(s2).toString();
    }

	public static String appendAll(StringBuilder sb, String s1, String s2, String s3)
	{
        sb.append(s1);
		sb.append(s2);
		sb.append(s3);
		return sb.toString();
	}

	public static RemoteInterface readInterface(Parcel parcel)
	{
        IBinder binder = parcel.readStrongBinder();
        RemoteInterface result = RemoteInterfaceStub.asInterface(binder);
        // The parcel is recycled before returning, so callers must not read from it afterwards.
        parcel.recycle();
		return result;
	}

	public static void setTextAndVisibility(TextView textView, String newText, LinearLayout parent, int startId, int visibility)
	{
		textView.setText(newText);
        View target = parent.findViewById(startId);
        target.setVisibility(visibility);
	}
}
