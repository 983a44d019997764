package widgets;

import android.content.Context;
import android.view.View;

/** A view with a hover runnable (merged library code); only what SwitchRunnable uses. */
public class ScrollingView extends View {
    public Runnable hoverRunnable;

    public ScrollingView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // View requires this super call; without it, pressed and focused states stop updating.
        super.drawableStateChanged();
    }
}
