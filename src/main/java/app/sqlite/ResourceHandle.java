package app.sqlite;

/**
 * Internal of androidx.sqlite / Room, missing from this tree: only the members that CursorColumns uses.
 */
public interface ResourceHandle {

    void close();

    int getColumnCount();

    String getColumnName(int p0);

    void step();
}
