/*
 * Button that carries a fixed index, which TimePickerClickListener reads to tell which item was
 * tapped.
 */
package app.backup2;

import androidx.appcompat.app.AppCompatActivity;

import android.widget.Button;


public final class TimePickerItemButton extends Button {

    public final int index;

    public TimePickerItemButton(AppCompatActivity context, int index) {
        super(context);
        this.index = index;
    }
}
