package sheet;

import android.view.View;

/** Settle runnable state of a bottom sheet (merged material code); only what SwitchRunnable uses. */
public class BottomSheetHolder {
    public View view;
    public Object behavior;
    public boolean settling;
    public int targetState;
    public Runnable settleRunnable;

    public void settleTo(int state) {
        targetState = state;
        // Only the first call posts the runnable. While settling stays true, later calls only
        // replace targetState.
        if (view != null && settleRunnable != null && !settling) {
            settling = true;
            view.postOnAnimation(settleRunnable);
        }
    }
}
