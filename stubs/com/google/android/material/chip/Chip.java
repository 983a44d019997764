// Stand-in for com.google.android.material.chip.Chip, an internal of Material Components (Chip) (not served): only the members that
// ChipAccessHelper uses; it does nothing beyond holding what it is given.
package com.google.android.material.chip;

public class Chip {
    public com.google.android.material.chip.ChipDrawable C;
    public Object F;
    public android.widget.CompoundButton.OnCheckedChangeListener G;
    public boolean K;
    public static android.graphics.Rect U;

    public Chip() {
    }

    public static android.graphics.Rect a(Object p0) {
        return null;
    }

    public boolean c() {
        return false;
    }

    public CharSequence getCloseIconContentDescription() {
        return null;
    }

    public android.content.Context getContext() {
        return null;
    }

    public CharSequence getText() {
        return null;
    }

    public void invalidate() {
    }

    /**
     * Always false here, whereas a real Chip starts out enabled.
     */
    public boolean isEnabled() {
        return false;
    }

    public void refreshDrawableState() {
    }

    public void requestLayout() {
    }

    public void setText(Object p0) {
    }
}
