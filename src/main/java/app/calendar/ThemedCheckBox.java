/*
 * CheckBox subclass with only a Context constructor and no added behavior.
 */
package app.calendar;

import android.content.Context;
import android.widget.CheckBox;

public final class ThemedCheckBox extends CheckBox
{

  public ThemedCheckBox(final Context context)
  {
    super(context);
  }

}
