// Stand-in for androidx.constraintlayout.widget.ConstraintLayout as the app's merged measurer
// (app.backup2.DatePickerHelper.measure) sees it: G is the optimization level. The served aar
// keeps that field private, so this stand-in takes its place; no layout uses ConstraintLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public int G = 257;

    public ConstraintLayout(Context context) {
        super(context);
    }
}
