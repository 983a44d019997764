/*
 * When the footer popup closes, sets done on the owner's timer thread, which makes the polling
 * loop in ReservationTask return. It then sends an empty message to the given callback through a
 * Handler bound to the current thread's looper.
 */
package app.backup2;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final FooterTimerController owner;
    public final Handler.Callback callback;

    public PopupDismissListener(FooterTimerController owner, Handler.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        try {
            StoppableThread timer = owner.timerThread;
            if (timer != null) {
                timer.done = true;
            }
        } catch (Exception e) {
        }
        new Handler(callback).sendMessage(new Message());
    }
}
