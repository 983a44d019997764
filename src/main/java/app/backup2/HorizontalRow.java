/*
 * LinearLayout subclass with only the Context constructor and no added behavior.
 */
package app.backup2;

import android.content.Context;
import android.widget.LinearLayout;

public final class HorizontalRow extends LinearLayout {
    public HorizontalRow(Context context) {
        super(context);
    }
}
