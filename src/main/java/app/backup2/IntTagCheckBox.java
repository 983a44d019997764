/*
 * Checkbox holding an int fixed at construction; ContactsLoadTask stores contact ids there, and -1
 * for its header.
 */
package app.backup2;

import android.content.Context;
import android.widget.CheckBox;

public final class IntTagCheckBox extends CheckBox {
    public final int tag;	
    public IntTagCheckBox(Context context, int tag) {
            super(context);
            this.tag = tag;
    }
}
