package app.todo.tasks;

/**
 * One row of the to-do list: the task id, the reservation it belongs to (-1 for a plain task), its
 * subitem id (-1 for a top-level task) and whether the row is expanded.
 */
public final class ListItem {
    public long taskId;
    public long reservationId;
    public long subitemId;
    /**
     * RowClickListener toggles this, and the adapter reads it on rebind.
     */
    public boolean expanded;
}
