package app.record;

import android.view.View;

/** Applies a fragment operation's final state to its view (the fragment library keeps State.applyState package-private). */
public final class RecordWrapper {
    public static void applyState(View view, Object finalState) {
        if (view == null || finalState == null)
            return;
        try {
            // getDeclaredMethod finds applyState only on the runtime class itself. Any reflective
            // failure, including one thrown inside applyState, leaves the view as it is.
            java.lang.reflect.Method m = finalState.getClass().getDeclaredMethod("applyState", View.class);
            m.setAccessible(true);
            m.invoke(finalState, view);
        } catch (ReflectiveOperationException e) {
        }
    }
}
