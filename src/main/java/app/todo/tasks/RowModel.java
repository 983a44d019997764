package app.todo.tasks;

/**
 * What one to-do row shows, built by TodoRowAdapter.onBindViewHolder.
 */
public final class RowModel {
    public String timeLabel;
    public String employeeName;
    public String title;
    public String description;
    public String progress;
    public String vehicleRegNo;
    public long groupId;
    public int dayDiff;
    /**
     * On edit, a reservation row with no subitem opens the appointment editor.
     */
    public boolean isReservation;
    public boolean hasReminder;
    public boolean isDone;
}
