package app.backup2;

import android.widget.Button;

import app.base.BaseActivity;

/**
 * Button that keeps its position in the time list as index.
 */
public final class TimePickerItemButton extends Button {

    public final int index;

    public TimePickerItemButton(BaseActivity context, int index) {
        super(context);
        this.index = index;
    }
}
