package app.groups.ui;

import android.content.Context;
import android.widget.Button;

/**
 * Button allowing to be associated with an int value
 */
public final class IdButton extends Button {
    /**
     * An int carried with the button, 0 until set.
     */
    public int index;

    public IdButton(Context context) {
        super(context);
    }
}
