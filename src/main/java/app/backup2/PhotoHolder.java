/*
 * Handler callback for the photo viewer's dialogs, with the mode given at construction choosing
 * the action. Mode 0 handles delete confirmation: when arg1 is the OK button id, it deletes the
 * photo's file record and finishes with OK. Any other mode takes a proposed file name from m.obj.
 * If that name differs from the stored one, it either asks before reusing a name that already
 * exists or renames at once.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.R;

public final class PhotoHolder implements Handler.Callback {
    public final int mode;
    public final PhotoViewAct aAct;
    public PhotoHolder(PhotoViewAct act, int operation) {
        mode = operation;
        aAct = act;
    }

    @Override
    public boolean handleMessage(Message m) {
        switch (mode) {
            case 0:
                // Any other button leaves the photo and the screen as they are.
                if (m.arg1 == R.id.ok_btn) {

                    AppUtils.deleteFile(aAct.photoId, aAct.self, aAct.dbHelper);

                    aAct.setResult(Activity.RESULT_OK);
                    aAct.finish();
                }
                return false;
            default:
                {
                PhotoViewAct photoViewAct = aAct.self;
                if (m.obj instanceof String) {
                    String fileNamecandidate = (String) m.obj;
                    ContentValues values1 = AppUtils.getFileValues(aAct.photoId, photoViewAct, aAct.dbHelper);
                    // A failed lookup or an unchanged name falls through to return false, so the
                    // message counts as not handled.
                    if ((values1 != null) &&
                            (!values1.getAsString(aAct.getString(R.string.tc_cufile_fname)).equals(fileNamecandidate))) {
                        // ask before overwriting a file with the same name
                        if (AppUtils.fileNameExists(1, fileNamecandidate, photoViewAct, aAct.dbHelper)) {
                            AppUtils.showUsageHintDialog(photoViewAct,
                                    "\n" + aAct.getString(R.string.text_FileExists_writeQ) + "\n", null,
                                    new MultiActionHandler(4, this, fileNamecandidate));
                        } else {
                            PhotoViewAct.renameFile(aAct, fileNamecandidate);
                        }
                       // True marks the message as handled, whether the rename happened now or
                       // waits on the question.
                       return true;
                    }
                }
                return false;
                }
        }
    }
}
