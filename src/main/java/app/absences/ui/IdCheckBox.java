/*
 * A checkbox that carries the numeric id of the row it selects.
 */
package app.absences.ui;

import android.content.Context;
import android.widget.CheckBox;

public final class IdCheckBox extends CheckBox
{
    public long rowId;

    public IdCheckBox(Context context)
    {
        super(context);
    }
}
