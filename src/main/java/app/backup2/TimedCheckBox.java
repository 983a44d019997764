/*
 * A CheckBox carrying a public long timestamp, zero until assigned.
 */
package app.backup2;

import android.content.Context;
import android.widget.CheckBox;

public final class TimedCheckBox extends CheckBox {
    public long timestamp;

    public TimedCheckBox(Context context) {
        super(context);
    }
}
