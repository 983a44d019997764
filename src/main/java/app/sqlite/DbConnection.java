package app.sqlite;

/**
 * Internal of Room / androidx.sqlite, whose code is merged into this tree but lacks this class:
 * only the members that SqlUtils uses.
 */
public class DbConnection {

    public DbConnection() {
    }

    /**
     * prepare always returns null, whatever SQL it is given.
     */
    public app.sqlite.ResourceHandle prepare(String p0) {
        return null;
    }
}
