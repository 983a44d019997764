/*
 * Acts on calls to a and b, with action choosing the target's type: a Chip for action 0, an h_2
 * object otherwise. For action 0, a(int) does nothing and b re-sets the chip's text, then requests
 * layout and redraw. For any other action, a(int), or b with z false, sets the target's e flag and
 * calls a() on the object f.get() returns, when non-null.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import r6.g_2;
import r6.h_2;

import app.permission.dd;

public final class ChipFontCallback extends dd {
    public final int action;
    public final Object target;

    public ChipFontCallback(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void a(int i) {
        switch (this.action) {
            case 0:
                return;
            default:
                h_2 helper = (h_2) this.target;
                helper.e = true;
                g_2 delegate = (g_2) helper.f.get();
                if (delegate != null) {
                    delegate.a();
                    return;
                }
                return;
        }
    }

    @Override
    public final void b(Typeface typeface, boolean z) {
        switch (this.action) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.C;
                // The text comes from the drawable's i0 when its g1 flag is set; otherwise the
                // chip's current text is set again.
                chip.setText(chipDrawable.g1 ? chipDrawable.i0 : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                if (!z) {
                    h_2 helper = (h_2) this.target;
                    helper.e = true;
                    g_2 delegate = (g_2) helper.f.get();
                    if (delegate != null) {
                        delegate.a();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    private final void unusedStep(int i) {
    }
}
