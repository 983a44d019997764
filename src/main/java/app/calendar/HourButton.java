package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

/**
 * Only a Context constructor exists, so this button cannot be inflated from XML.
 */
@SuppressLint( { "ViewConstructor" } )
public final class HourButton extends Button
{

  public int position;
  public int count;
  public boolean checked;
  public boolean enabled;
  // true while this hour row is marked as the touched one (DayViewBuilder.highlightSelectedHour)
  public boolean highlighted;

  public HourButton(final Context context)
  {
    super(context);
  }

}
