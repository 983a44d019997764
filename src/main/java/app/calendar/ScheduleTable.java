/*
 * TableLayout subclass that adds nothing beyond passing the Context to its superclass.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TableLayout;

@SuppressLint( { "ViewConstructor" } )
public final class ScheduleTable extends TableLayout
{

  public ScheduleTable(final Context context)
  {
    super(context);
  }

}
