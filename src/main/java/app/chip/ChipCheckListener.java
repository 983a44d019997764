/*
 * Relays each checked-state change to the listener held in the chip's G field, passing the button
 * and new state unchanged; when G is null the change is dropped.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Chip chip = this.chip;
        CompoundButton.OnCheckedChangeListener listener = chip.G;
        if (listener != null) {
            listener.onCheckedChanged(compoundButton, z);
        }
    }

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }
}
