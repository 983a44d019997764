/*
 * Closes a popup and reports the stored id to a callback through a new Handler. Modes 0 and 1 send
 * only the id, as a Long in obj. Other modes also put the clicked view's id in arg1, which is the
 * form that AddAppointmentHandler's mode 4 reads to tell actions apart.
 */
package app.backup2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final PopupWindow popup;
    public final Handler.Callback callback;
    public final long id;

    public PopupDismissClickListener(PopupWindow popup, Handler.Callback callback, long id, int mode) {
        this.mode = mode;
        this.popup = popup;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                popup.dismiss();
                // new Handler(callback) binds to the calling thread's looper, so this must run on
                // a looper thread such as the UI thread. The callback runs later, not during this
                // click.
                Handler h = new Handler(callback);
                Message msg = new Message();
                msg.obj = new Long(id);
                h.sendMessage(msg);
                break;
            case 1:
                popup.dismiss();
                Handler h1 = new Handler(callback);
                Message msg1 = new Message();
                msg1.obj = new Long(id);
                h1.sendMessage(msg1);
                break;
            default:
                popup.dismiss();
                Handler h2 = new Handler(callback);
                Message msg2 = new Message();
                msg2.arg1 = view.getId();
                msg2.obj = new Long(id);
                h2.sendMessage(msg2);

                break;
        }
    }

}
