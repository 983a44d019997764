/*
 * Reacts to messages for PdfViewer by the kind fixed at construction. Kind 0 fades the page
 * navigation bar in or out, kind 1 acts on the delete confirmation, and any other kind renames the
 * file record to the String in msg.obj. It returns true only when a rename is started or deferred.
 */
package app.wellavia;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;

import app.backup2.AppUtils;
import app.backup2.MultiActionHandler;

	/**
	 * Handles messages for the PDF viewer.
	 */
	public final class PdfMessageHandler implements Handler.Callback {
		public final PdfViewer viewer;
		public final int kind;
		
		public PdfMessageHandler(PdfViewer viewer, int kind) {
			this.kind = kind;
			this.viewer = viewer;
		}


		@Override
		public boolean handleMessage(Message msg) {
			switch (kind) {
			case 0:
				PdfViewer viewer = this.viewer;
				Animation anim;
				Activity activity = viewer.self;
				// An arg1 of 0 means show and any other value means hide; the visibility itself
				// changes only when PageNavAnimListener sees the animation end.
				if (msg.arg1 == 0) {
					anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
					anim.setAnimationListener(new PageNavAnimListener(this, 0));
					viewer.findViewById(R.id.page_nav_ll).startAnimation(anim);
				} else {
					anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
					
					anim.setAnimationListener(new PageNavAnimListener(this, 1));
					viewer.findViewById(R.id.page_nav_ll).startAnimation(anim);
				}
				break;
				
			case 1:
				// Any button other than OK leaves the record and the viewer as they were.
				if (msg.arg1 == R.id.ok_btn) {
					viewer = this.viewer;
					AppUtils.deleteFile(viewer.recordId, viewer.self, viewer.dbHelper);
					viewer.setResult(Activity.RESULT_OK);
					viewer.finish();
				}
				break;
			default:
				viewer = this.viewer;
				activity = viewer.self;
				Object obj = msg.obj;
				if (obj instanceof String) {
					String tmp = (String)obj;
					ContentValues vl = AppUtils.getFileValues(viewer.recordId, activity, viewer.dbHelper);
					// A missing record for recordId, or a new name equal to the stored one, ends
					// here with false and no change.
					if (vl == null) return false;
					String r1Name = vl.getAsString(viewer.getString(R.string.tc_cufile_fname));
					if (r1Name.equals(tmp)) return false; //same name: no action
					// A taken name defers the rename to a MultiActionHandler (kind 5) holding the
					// new name, reached from the overwrite question dialog.
					if (AppUtils.fileNameExists(2, 
							tmp, viewer.self, viewer.dbHelper)) {
						AppUtils.showUsageHintDialog(activity, "\n"+viewer.getString(R.string.text_FileExists_writeQ)+"\n"
								, null, new MultiActionHandler(5, this, tmp));					
					} else {
						PdfViewer.renameFile(viewer, tmp);
					}
					return true;
				}
				break;
			}
			return false ;
	}
	}
