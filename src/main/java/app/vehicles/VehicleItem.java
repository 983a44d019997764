/*
 * Plain mutable holder of two long times, an int status and a title.
 */
package app.vehicles;

public final class VehicleItem {
    public long createdAt;
    public long updatedAt;
    public int status;
    public String title;
}
