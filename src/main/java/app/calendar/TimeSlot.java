/*
 * Mutable holder for a start and end hour and minute plus a label.
 */
package app.calendar;

public final class TimeSlot
{
  public int startHour;
  public int startMinute;
  public int endHour;
  public int endMinute;
  public String label;

}
