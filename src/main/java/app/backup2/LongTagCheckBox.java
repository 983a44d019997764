/*
 * Checkbox holding a long value fixed at construction, read back through its public tag field.
 */
package app.backup2;

import android.content.Context;
import android.widget.CheckBox;

public final class LongTagCheckBox extends CheckBox {
    public final long tag;
    public LongTagCheckBox(Context context, long tag) {
            super(context);
            this.tag = tag;
    }
}
