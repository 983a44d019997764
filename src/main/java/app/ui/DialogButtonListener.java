/*
 * Handles a dialog button click by reporting a result to a Handler.Callback and closing a
 * TitleDialog, with the behaviour chosen by an integer mode fixed at construction. Most modes post
 * a Message whose arg1 is either the constant 1 or the clicked view's id, then dismiss the dialog;
 * modes 2 and 3 hand the view, dialog and callback to BackupUtils.sendDialogResult instead. Each
 * click builds a new Handler on the calling thread's Looper, so onClick must run on a Looper
 * thread such as the UI thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.vehicles.VehicleHolder;

import app.backup2.BackupUtils;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final Handler.Callback callback;
    public final TitleDialog dialog;

    /**
     * VehicleHolder is stored as the Handler.Callback, so it must implement that interface.
     */
    public DialogButtonListener(Object adManager, TitleDialog titleDialog, VehicleHolder act_editvh) {
        // The first argument is unused, and this constructor always selects mode 1.
        mode = 1;
        dialog = titleDialog;
        callback = act_editvh;
    }

    /**
     * Takes the mode explicitly and differs from the next constructor only in parameter order.
     */
    public DialogButtonListener(TitleDialog titleDialog, Handler.Callback act_controlpanel, int i) {
        mode = i;
        dialog = titleDialog;
        callback = act_controlpanel;
    }

    public DialogButtonListener(Handler.Callback act_backupdata, TitleDialog titleDialog, int i) {
        mode = i;
        callback = act_backupdata;
        dialog = titleDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // A callback-only Handler passes the message to callback.handleMessage;
                // sendMessage only queues it, so the callback runs after dismiss below has already
                // closed the dialog.
                Handler handler = new Handler(callback);
                Message message = new Message();
                // An arg1 of 1 reports a fixed result, whichever view was clicked.
                message.arg1 = 1;
                handler.sendMessage(message);
                dialog.dismiss();
                return;
            case 1:
                // The clicked view's id lets one listener serve several buttons, with the callback
                // switching on arg1.
                int id = v.getId();
                Handler handler2 = new Handler(callback);
                Message message2 = new Message();
                message2.arg1 = id;
                handler2.sendMessage(message2);
                dialog.dismiss();
                return;
            case 2:
                // This branch does not call dismiss itself; closing the dialog is left to
                // sendDialogResult.
                BackupUtils.sendDialogResult(v, dialog, callback);
                return;
            case 3:
                BackupUtils.sendDialogResult(v, dialog, callback);
                return;
            // Modes 4 and 5 behave exactly like mode 1.
            case 4:
                Handler handler3 = new Handler(callback);
                Message message3 = new Message();
                message3.arg1 = v.getId();
                handler3.sendMessage(message3);
                dialog.dismiss();
                return;
            case 5:
                Handler handler4 = new Handler(callback);
                Message message4 = new Message();
                message4.arg1 = v.getId();
                handler4.sendMessage(message4);
                dialog.dismiss();
                return;
            // Any mode outside 0 to 5 behaves like mode 0.
            default:
                Handler handler5 = new Handler(callback);
                Message message5 = new Message();
                message5.arg1 = 1;
                handler5.sendMessage(message5);
                dialog.dismiss();
                return;
        }
    }
}
