/*
 * Button holding a millisecond timestamp plus public year, month and day fields that callers set
 * directly and read through the getters; nothing here derives the date fields from the timestamp.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

@SuppressLint( { "ViewConstructor", "AppCompatCustomView" } )
public final class AppointmentButton extends Button
{
  public int year;
  public int month;
  public int day;
  public long timeMillis;

  // Sets the date fields to 0, so callers must assign them after construction for the getters to
  // return a real date.
  public AppointmentButton(final Context context, final long timeMillis)
  {
    super(context);
    this.timeMillis = timeMillis;
    this.year = 0;
    this.month = 0;
    this.day = 0;
  }

  public AppointmentButton(final Context context)
  {
    super(context);
  }

  public int getDay()
  {
    return this.day;
  }

  public int getMonth()
  {
    return this.month;
  }

  public int getYear()
  {
    return this.year;
  }
}
