/*
 * Looks up a column's position in a ResourceHandle by name, first by exact match and then with the
 * name wrapped in backticks. If neither matches, it builds an error that lists every available
 * column.
 */
package app.permission;

import java.util.ArrayList;

import app.collections.CollectionUtils;
import app.sqlite.ResourceHandle;

public abstract class CursorColumns {
    /**
     * Returns the first index whose name equals columnName, otherwise the first index equal to the
     * backtick-quoted form, otherwise -1. An exact match always wins over a quoted one, even when
     * the quoted column comes earlier.
     */
    public static final int findColumnIndex(ResourceHandle resourceHandle, final String columnName) {

        int columnNameCnt = resourceHandle.getColumnCount();

        for (int i = 0; i < columnNameCnt; i++)
            if (columnName.equals(resourceHandle.getColumnName(i)))
                return i;

        // also match the name wrapped in backticks
        final String quotedColumnName = '`' + columnName + '`';
        final int columnCount = resourceHandle.getColumnCount();

        for (int i = 0; i < columnCount; i++)
            if (quotedColumnName.equals(resourceHandle.getColumnName(i)))
                return i;

        return -1;

    }

    public static final int getColumnIndexOrThrow(ResourceHandle resourceHandle, String str) {
        int conditionInt = findColumnIndex(resourceHandle, str);
        if (conditionInt >= 0) {
            return conditionInt;
        }
        // The lookup failed, so every column name is collected in order for the error text. For
        // example, columns id and name with a request for age give an IllegalArgumentException
        // that lists id and name.
        ArrayList<String> arrayList = new ArrayList<>(resourceHandle.getColumnCount());
        for (int i = 0; i < resourceHandle.getColumnCount(); i++) {
            arrayList.add(resourceHandle.getColumnName(i));
        }

        String join = CollectionUtils.joinToString(arrayList, null, null, null, null, 63);

        throw new IllegalArgumentException(
                "Column '" + str + "' does not exist. Available columns: [" + join + "]");
    }
}
