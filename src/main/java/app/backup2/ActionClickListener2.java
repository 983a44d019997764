/*
 * Click listener that either passes a dialog result on or launches an action, picked by an int
 * mode fixed at construction. The first constructor stores a TitleDialog, an Intent and an
 * Activity with a mode chosen by the caller. The second stores an ActionLauncher, a popup and a
 * callback and sets mode 2. onClick casts the generic Object fields back to their real types
 * according to that mode.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.TitleDialog;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int mode;
    public final Object source;
    public final Object payload;
    public final Object target;
    public final int position;

    public ActionClickListener2(final TitleDialog dialog, final Intent intent, Activity activity, int pos, int mode) {
        this.mode = mode;
        source = dialog;
        payload = intent;
        target = activity;
        position = pos;
    }

    /**
     * Always sets mode 2, so onClick takes the default branch. That branch casts target, source
     * and payload to ActionLauncher, PopupWindow and Handler.Callback, so the first constructor
     * must only be used with mode 0 or 1.
     */
    public ActionClickListener2(ActionLauncher actionLauncher, int position, PopupWindow popup, Handler.Callback callback) {
        mode = 2;
        target = actionLauncher;
        this.position = position;
        this.source = popup;
        this.payload = callback;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Modes 0 and 1 differ only in the code, 16 or 17, given to MessageDispatcher
                // together with this listener.
                BackupUtils.sendDialogResult(view, (TitleDialog) source, new MessageDispatcher(16, this));
                break;
            case 1:
                BackupUtils.sendDialogResult(view, (TitleDialog) source, new MessageDispatcher(17, this));
                break;
            default:
                ActionLauncher actionLauncher = (ActionLauncher) target;
                final PopupWindow popup = (PopupWindow) source;
                final Handler.Callback callback = (Handler.Callback) payload;
                ActionLauncher.launch(actionLauncher, position, popup, callback);
                break;
        }
    }

}
