// Stand-in for com.google.android.material.chip.CompoundButton, an internal of Material Components (Chip) (not served). Only the members that Chip uses;
// it does nothing beyond holding what it is given.
package com.google.android.material.chip;

public class CompoundButton {

    public CompoundButton() {
    }
}
