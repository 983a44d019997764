package app.sqlite;

/**
 * Internal of Room / androidx.sqlite, whose code is merged into this tree but lacks this class:
 * only the members that CursorColumns uses.
 */
public interface ResourceHandle {

    /**
     * These are the statement calls CursorColumns needs: column count and names, step and close.
     */
    void close();

    int getColumnCount();

    String getColumnName(int p0);

    void step();
}
