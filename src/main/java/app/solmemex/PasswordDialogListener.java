/*
 * Handles the two buttons of a password-change dialog and reports the choice to a shared callback
 * as a Message whose arg1 is the clicked view's id.
 */
package app.solmemex;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.absences.ui.MessageDispatcher;
import app.ui.TitleDialog;

import gmin.app.reservations.ts.free.R;

public final class PasswordDialogListener implements View.OnClickListener {
    public final TitleDialog dialog;
    public final MessageDispatcher callback;
    public final int action;

    public PasswordDialogListener(TitleDialog passChangeDialog, MessageDispatcher passChangeHandler, int type) {
        action=type;
        dialog = passChangeDialog;
        callback = passChangeHandler;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 reads the new-password field; an empty entry sends nothing and leaves the
        // dialog open. Any other action sends an empty string and closes the dialog.
        switch (action) {
            case 0:
                EditText passChangeE  = dialog.findViewById(R.id.newpass_et);
                String s = passChangeE.getText().toString();
                if (s != null && !s.isEmpty()) {
                    // The Handler binds to the looper of the thread handling the click, so the
                    // callback runs later on that thread rather than inside this call.
                    Handler emailPickHndlr = new Handler(callback);
                    Message msg = new Message();
                    msg.arg1 = v.getId();
                    msg.obj = s;
                    emailPickHndlr.sendMessage(msg);
                    dialog.dismiss();
                }
                break;
            default:
                Handler emailPickHndlr = new Handler(callback);
                Message msg = new Message();
                msg.arg1 = v.getId();
                msg.obj = "";
                emailPickHndlr.sendMessage(msg);
                dialog.dismiss();
                break;
        }
    }
}
