// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior of Material Components (not served). Only the
// members that SwitchRunnable uses: O is the drag helper, N the state, C(int) sets the state.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior<V extends android.view.View> {
    public static final int STATE_SETTLING = 2;
    public androidx.customview.widget.ViewDragHelper O;
    public int N;

    public void C(int state) {
        N = state;
    }
}
