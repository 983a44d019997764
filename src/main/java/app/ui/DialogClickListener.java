/*
 * Performs one of four click actions chosen by an integer mode, casting host, target and payload
 * to different types for each mode. Mode 0 cancels a Dialog, opens the payload string as a URI in
 * a viewer activity and finishes the host activity; mode 1 dismisses a popup and offers the
 * payload Uri for sharing through a chooser. Mode 2 dismisses a popup and posts the trimmed text
 * of a name field to a Handler.Callback; any other mode posts a start and end time from a
 * TimePickerHelper as a Bounds. The stored objects must match the mode, or onClick throws
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

import app.backup2.BackupUtils;
import app.backup2.TimePickerHelper;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object target, payload;

    /**
     * Maps o to host and o2 to payload, the reverse of the next constructor.
     */
    public DialogClickListener(Object o, PopupWindow window, Object o2, int i) {
        mode = i;
        host = o;
        target = window;
        payload = o2;
    }

    /**
     * Maps the first argument to target and the third to host, so target need not be a
     * PopupWindow, as with the Dialog of mode 0.
     */
    public DialogClickListener(Object o, Object o2, Object o3, int i) {
        mode = i;
        target = o;
        payload = o2;
        host = o3;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ((Dialog) target).cancel();
                Activity activity = (Activity) host;
                // Here payload must be a String URL, and the host activity finishes right after
                // launching the viewer.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) payload)));
                activity.finish();
                return;
            case 1:
                ((PopupWindow) target).dismiss();
                Uri fileUri = (Uri) payload;
                // The file Uri is both the intent data and the stream extra, with a generic binary
                // MIME type so receiving apps get it as an opaque attachment.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setDataAndType(fileUri, "application/x-binary");
                intent.putExtra("android.intent.extra.STREAM", fileUri);
                // grant read access to the shared URI
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // In this mode host must be an AppConfigActivity; its strings build a subject from
                // the app name, the backup label and the current date and time.
                Context context = (AppConfigActivity) host;
                intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name) + " - " + context.getString(R.string.text_BackupC) + "  " + BackupUtils.formatDateTime(context.getApplicationContext(), Calendar.getInstance()));
                context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.text_Send)));
                return;
            case 2:
                ((PopupWindow) target).dismiss();
                View dismissLayout = (View) payload;
                // payload is the popup's content view; the text is trimmed, so input of only
                // spaces arrives as an empty string.
                String enteredName = ((EditText) dismissLayout.findViewById(R.id.name_edit)).getText().toString().trim();
                Handler.Callback callback = (Handler.Callback) host;
                Handler msgHandler = new Handler(callback);
                Message msg = new Message();
                // arg1 carries the clicked button's id so the callback can tell which button
                // closed the popup, while obj carries the name.
                msg.arg1 = v.getId();
                msg.obj = enteredName;
                msgHandler.sendMessage(msg);
                return;
            default:
                // pass the picked time range to the callback
                ((PopupWindow) target).dismiss();
                TimePickerHelper timePicker = (TimePickerHelper) host;
                // The initial hour and minute are the start, the current hour and minute the end;
                // for 9:30 to 11:15 the Bounds gets left 9, top 30, right 11, bottom 15.
                int startHour = timePicker.initialHour;
                int startMin = timePicker.initialMinute;
                int endHour = timePicker.hour;
                int endMin = timePicker.minute;
                Bounds bounds = new Bounds();
                bounds.left = startHour;
                bounds.top = startMin;
                bounds.right = endHour;
                bounds.bottom = endMin;
                // Here payload is the callback and host the picker, the reverse of mode 2; arg1 is
                // never set, so it stays 0.
                Handler.Callback timeCallback = (Handler.Callback) payload;
                Handler handler = new Handler(timeCallback);
                Message timeMsg = new Message();
                timeMsg.obj = bounds;
                handler.sendMessage(timeMsg);
        }
    }
}
