package app.groups.ui;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Checkbox allowing to be associated with a long value
 */
public final class GroupCheckBox extends CheckBox {
    /**
     * Holds the database id of the group this box toggles; it is 0 until it is assigned.
     */
    public long itemId;

    public GroupCheckBox(Context context) {
        super(context);
    }
}
