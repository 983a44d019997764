/*
 * Validates a from/to index range against a length.
 */
package app.permission;

import logging.AppLog;
import o1.RecordWrapper;

public abstract class RangeChecks {
    /**
     * Throws IndexOutOfBoundsException when fromIndex < 0 or toIndex > length. An in-bounds
     * inverted range such as (3, 1, 4) only goes to AppLog.error.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int length) {
        if (fromIndex < 0 || toIndex > length) {
            throw new IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + length);
        }
        if (fromIndex > toIndex) {
            AppLog.error(RecordWrapper.joinLabelled(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }
}
