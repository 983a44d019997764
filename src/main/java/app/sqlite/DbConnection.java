package app.sqlite;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that SqlUtils uses.
 */
public class DbConnection {

    public DbConnection() {
    }

    public app.sqlite.ResourceHandle prepare(String p0) {
        return null;
    }
}
