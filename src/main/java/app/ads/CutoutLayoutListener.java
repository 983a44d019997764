/*
 * While the object from y3.k_2.C.h.g() reports a null cutout, this window-insets listener writes
 * the current cutout rectangles into it as text. It then makes sure the activity window uses
 * layoutInDisplayCutoutMode 2 and returns the view's own handling of the insets.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.ow;

import java.util.List;

public final class CutoutLayoutListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public CutoutLayoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        y3.k_2 globals = y3.k_2.C;
        // The text is written only while the getter returns null; insets with no cutout store an
        // empty string instead.
        if (globals.h.g().getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ow adsState = globals.h;
            String cutouts = "";
            if (displayCutout != null) {
                ItemClickListener cutoutStore = adsState.g();
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                int size = boundingRects.size();
                int i = 0;
                while (i < size) {
                    Rect rect = boundingRects.get(i);
                    // "left,top,right,bottom"
                    String entry = ra.j_2.i(new StringBuilder().append(rect.left).append(",").append(rect.top)
                            .append(",").append(rect.right), ",", rect.bottom);
                    i++;
                    // Later rectangles are appended after a '|': (0,0,100,50) then (200,0,300,50)
                    // give "0,0,100,50|200,0,300,50".
                    if (!TextUtils.isEmpty(cutouts)) {
                        entry = cutouts.concat("|").concat(entry);
                    }
                    cutouts = entry;
                }
                cutoutStore.setDisplayCutout(cutouts);
            } else {
                adsState.g().setDisplayCutout("");
            }
        }

        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The attributes are written back only when the mode differs, so repeated insets passes
        // skip setAttributes.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            attributes.layoutInDisplayCutoutMode = 2;
            window.setAttributes(attributes);
        }

        // Returning the view's own result keeps its normal inset handling.
        return view.onApplyWindowInsets(windowInsets);
    }
}
