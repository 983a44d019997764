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

  public DayButton(final Context context)
  {
    super(context);
  }

}
