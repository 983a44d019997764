/*
 * Dispatches the photo viewer's buttons by mode. The actions are toggling the info panel, editing
 * the file's title and description, renaming, closing, confirming deletion, and, for any other
 * mode, sharing the image through a content URI. The listener reads and flips fields of
 * PhotoViewAct, and the answers from its dialogs go to the activity's descWatcher and
 * renameWatcher.
 */
package app.backup2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import gmin.app.reservations.ts.free.EditDescrTextAct;
import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.R;

import java.io.File;

public final class PhotoViewClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoViewAct activity;
    public PhotoViewClickListener(PhotoViewAct act, int mode) {
        super();
        this.activity = act;
        this.mode = mode;
    }

    @Override //android.view.View.OnClickListener
    public void onClick(final View view) {
        switch (mode) {
            case 0: {
                // The activity's modified flag also serves as the panel's visibility state, so
                // each click flips both.
                if (!activity.modified) {
                    activity.self.findViewById(R.id.info_views_ll).setVisibility(View.VISIBLE);
                    activity.modified = true;
                } else {
                    activity.self.findViewById(R.id.info_views_ll).setVisibility(View.GONE);
                    activity.modified = false;
                }
                break;
            }
            case 1: {
                final Context ctx = activity.self;

                final ContentValues values = AppUtils.getFileValues(activity.photoId, ctx, activity.dbHelper);
                // Nothing opens when no file row exists for photoId. Otherwise the generic text
                // editor receives the row id, the file name as its title, the table name and the
                // two column names it edits.
                if (values != null) {
                    final Intent intent = new Intent(ctx, EditDescrTextAct.class);
                    intent.putExtra("rid", new Long(activity.photoId));
                    intent.putExtra("tl", values.getAsString(ctx.getString(R.string.tc_cufile_fname)));
                    intent.putExtra("tn", ctx.getString(R.string.db_tbl_cufile));
                    intent.putExtra("dcn1", ctx.getString(R.string.tc_cufile_title));
                    intent.putExtra("dcn2", ctx.getString(R.string.tc_cufile_descr));

                    activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                String ttl = ((TextView) activity.findViewById(R.id.file_path_tv)).getText().toString();

                if (ttl == null) ttl = "";
                // Keeps only the final path segment, so /sdcard/pics/a.jpg becomes a.jpg; a name
                // without a slash is used as it is.
                if (ttl.contains("/")) {
                    ttl = ttl.substring(ttl.lastIndexOf("/") + 1);
                }

                AppUtils.showNameEditDialog(activity.self, view
                        , activity.getString(R.string.text_itemName)
                        , ttl
                        , activity.descWatcher);
                break;
            }
            case 3: {
                activity.finish();
                break;
            }
            case 4: {
                // The answer to this confirmation is delivered to renameWatcher.
                BackupUtils.showConfirmDeleteDialog(view, "?", "", activity.renameWatcher, false);
                break;
            }
            default: {
                final Intent straw = new Intent (Intent.ACTION_SEND);
                final File sfile = new File(activity.fullPath);

                // The authority must match a FileProvider declared as the package name plus
                // .provider, and the file must lie under that provider's configured paths, or
                // getUriForFile throws IllegalArgumentException.
                final Uri puri = FileProvider.getUriForFile(
                        activity.getApplicationContext(), activity.getApplicationContext().getPackageName()+".provider", sfile
                );
                // A wildcard image type lets any app that handles images appear in the chooser.
                final String mtp = "image/*";

                straw.setDataAndType(puri, mtp);
                straw.putExtra(Intent.EXTRA_STREAM, puri);
                // The read grant lets the receiving app open the content URI it is sent.
                straw.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(
                        straw,
                        activity.getString(R.string.text_Send)
                ));
            }
        }
    }
}
