/*
 * Click listener for two kinds of dialog buttons. One constructor stores an Intent payload and a
 * String callback and sets kind 1; the other stores a File payload and a Handler.Callback and sets
 * kind 0. onClick wraps this listener in a MessageDispatcher, so the code handling the message can
 * read these public fields back.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.ui.TitleDialog;
import gmin.app.reservations.ts.free.R;

import java.io.File;

/**
 * kind processing definition:
 * 0: delete button, asks for confirmation first
 * 1: hands the click over to the dialog
 */
public final class ActionClickListener3 implements View.OnClickListener {

    public final TitleDialog dialog;
    public final Activity activity;
    public final Object callback;
    public final Object payload;
    public final int kind;
    
    public ActionClickListener3(final TitleDialog dialog, final Intent payload, final Activity activity, final String callback) {
        kind = 1;
        this.dialog = dialog;
        this.payload = payload;
        this.activity = activity;
        this.callback = callback;
    }

    public ActionClickListener3(final Activity activity, final File payload, final TitleDialog dialog, final Handler.Callback callback) {
        kind = 0;
        this.activity = activity;
        this.payload = payload;
        this.dialog = dialog;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final View v) {
        // Only kind 1 forwards the click to the dialog. Every other kind value, 0 included, shows
        // the delete confirmation, which takes its text from the activity's string resources.
        switch(kind) {
            case 1: {
                final MessageDispatcher dispatcher = new MessageDispatcher(15, this);
                BackupUtils.sendDialogResult(v, dialog, dispatcher);
                break;
            }
            default: {
                BackupUtils.showConfirmDeleteDialog(v, activity.getString(R.string.text_confirm2delete), "", new MessageDispatcher(2, this), false);
                break;
            }
        }
    }
}
