/*
 * Dialog that, once created, makes the platform's title view taller and adds horizontal padding,
 * sized from the app's dialog button dimensions.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import gmin.app.reservations.ts.free.R;

public final class TitleDialog extends Dialog {
    public TitleDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Resources resources = getContext().getResources();
        // enlarge and pad the system dialog title
        View findViewById = findViewById(resources.getIdentifier("title", "id", "android"));
        if (findViewById != null) {
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            // Height is 1.3 times the button minimum, so a 40 px minimum gives a 52 px title; the
            // cast drops any fraction.
            layoutParams.height = (int) (((float) resources.getDimensionPixelSize(R.dimen.dialog_btn_minHeight)) * 1.3f);
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dialog_btn_padding);
            findViewById.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        }
    }
}
