/*
 * Runs a single SQL statement through a DbConnection and raises SQL errors that carry their code.
 */
package app.permission;

import android.database.SQLException;

import app.sqlite.DbConnection;
import app.sqlite.ResourceHandle;

public abstract class SqlUtils {

    public static final void executeStatement(DbConnection db, String sql) {
        ResourceHandle statement = db.prepare(sql);
        // Steps the statement once and closes it on both paths. On failure, closeQuietly receives
        // the error and the original exception is rethrown afterwards.
        try {
            statement.step();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ResourceCloser.closeQuietly(statement, e);
            }
        }
        ResourceCloser.closeQuietly(statement, null);
    }

    public static final void throwSqlException(String message, int errorCode) {
        // For example, code 5 with "busy" produces "Error code: 5, message: busy".
        throw new SQLException("Error code: " + errorCode + ", message: " + message);
    }

}
