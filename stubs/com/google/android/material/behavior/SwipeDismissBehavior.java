// Stand-in for com.google.android.material.behavior.SwipeDismissBehavior of Material Components (not served). Only the
// member that BackgroundTask uses: a is the drag helper.
package com.google.android.material.behavior;

public class SwipeDismissBehavior<V extends android.view.View> {
    public androidx.customview.widget.ViewDragHelper a;
}
