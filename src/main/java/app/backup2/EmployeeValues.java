/*
 * Pairs an employee id with that employee's ContentValues row; neither field can be reassigned.
 */
package app.backup2;

import android.content.ContentValues;

public final class EmployeeValues {
    public final long employeeId;
    public final ContentValues values;

    public EmployeeValues(long employeeId, ContentValues values) {
        this.employeeId = employeeId;
        this.values = values;
    }
}
