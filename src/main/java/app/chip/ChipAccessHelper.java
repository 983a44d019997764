/*
 * Supplies accessibility data for a Material Chip through two integer ids: 0 stands for the chip
 * as a whole and 1 for its close icon. l lists the ids that exist, o fills an
 * AccessibilityNodeInfo for one id, and p stores a flag for id 1 and pushes the matching pressed
 * state onto the chip's drawable.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;

public final class ChipAccessHelper extends u0.b_2 {
    public final Chip chip;

    public ChipAccessHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    /**
     * Id 0 is always listed; id 1 is added only when chip.c() holds, the drawable C exists with
     * its o0 flag set, and chip.F is non-null.
     */
    @Override
    public final void l(ArrayList arrayList) {
        arrayList.add(0);
        Rect rect = Chip.U;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.C;
            if (chipDrawable != null && chipDrawable.o0 && chip.F != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void o(int i, o0.d_2 info) {
        AccessibilityNodeInfo accessibilityNodeInfo = info.a;
        CharSequence str = "";
        Chip chip = this.chip;
        // Any id other than 1 gets an empty description and the Chip.U rectangle as bounds.
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription(str);
            accessibilityNodeInfo.setBoundsInParent(Chip.U);
            return;
        }
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            // Null or empty chip text goes into the format as an empty string, and the formatted
            // result is trimmed.
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            accessibilityNodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, str).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        info.b(o0.b_2.e);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
        info.h(Button.class.getName());
    }

    @Override
    public final void p(int i, boolean z) {
        Chip chip = this.chip;
        if (i == 1) {
            chip.K = z;
        }
        ChipDrawable chipDrawable = chip.C;
        boolean z2 = chip.K;
        boolean z3 = false;
        // Nothing changes when the drawable's p0 is null; otherwise R gets pressed plus enabled
        // while K is set, else ChipDrawable.j1, and only a true result refreshes the chip.
        if (chipDrawable.p0 != null) {
            if (z2) {
                z3 = chipDrawable.R(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            } else {
                z3 = chipDrawable.R(ChipDrawable.j1);
            }
        }
        if (z3) {
            chip.refreshDrawableState();
        }
    }
}
