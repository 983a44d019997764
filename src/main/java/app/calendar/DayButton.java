package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

/**
 * Only a Context constructor exists, so this button cannot be inflated from XML.
 */
@SuppressLint( { "ViewConstructor" } )
public final class DayButton extends Button
{

  public int index;
  public int position;
  public int count;
  public int value;
  public boolean checked;
  // the shown date: year, 0-based month, day of month, and Calendar.DAY_OF_WEEK (1 = Sunday)
  public int year;
  public int month;
  public int day;
  public int dayOfWeek;
  // true when the day is one of the configured working days (app_cfg_param_show_days)
  public boolean outOfService;
  public boolean selected;

  public DayButton(final Context context)
  {
    super(context);
  }

}
