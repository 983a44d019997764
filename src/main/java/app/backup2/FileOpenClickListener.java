/*
 * Dialog button handler that acts on one file. Mode 0 opens it in the HTML viewer, mode 1 in the
 * photo viewer, and any other mode shares it as a zip through the system chooser. Every branch
 * dismisses the dialog after starting the activity.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.ui.TitleDialog;
import gmin.app.reservations.ts.free.ActHtmlViewer;
import gmin.app.reservations.ts.free.PhotoView2Act;
import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.util.Calendar;

public final class FileOpenClickListener implements View.OnClickListener {

    public final Activity activity;
    public final File file;
    public final TitleDialog dialog;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Intent i = new Intent(activity, ActHtmlViewer.class);
                // The HTML viewer gets the path under the "fp" key; the photo branch uses "ifp"
                // instead.
                i.putExtra("fp", file.getPath());
                i.setAction(Intent.ACTION_VIEW);
                // REORDER_TO_FRONT brings an already running viewer activity to the front of its
                // task rather than starting another instance.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(i);
                dialog.dismiss();
                break;
            }
            case 1: {                
                Intent i = new Intent(activity, PhotoView2Act.class);
                i.putExtra("ifp", file.getPath());
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(i);
                dialog.dismiss();
                break;
            }
            default:
                Intent intent = new Intent(Intent.ACTION_SEND);
                final Activity activity2 = activity;
                // getUriForFile throws IllegalArgumentException unless the authority, the package
                // name plus ".provider", matches a declared provider whose configured paths
                // include this file.
                final Uri uri = FileProvider.getUriForFile(activity2, activity2.getPackageName() + ".provider", file);
                intent.setDataAndType(uri, "application/zip");
                // The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The subject is the app name, the backup label and the current date and time,
                // formatted by BackupUtils.
                intent.putExtra(Intent.EXTRA_SUBJECT, activity2.getString(R.string.app_name) + " - " + activity2.getString(R.string.text_BackupC) + "  " + BackupUtils.formatDateTime(activity2, Calendar.getInstance()));
                activity2.startActivity(Intent.createChooser(intent, activity2.getResources().getText(R.string.text_Send)));
                dialog.dismiss();
                break;
        }
    }

    public FileOpenClickListener(Activity activity, File file, TitleDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }
}
