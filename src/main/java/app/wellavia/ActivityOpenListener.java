/*
 * Opens a viewer screen for one employee-linked item when its view is clicked. The kind chosen at
 * construction picks the screen: 1 starts PhotoViewAct, 2 starts PdfViewer, and any other value
 * does nothing. Both paths pass the employee id and the photo directory from ReservationHelper,
 * and start for a result with request code 12032, so the outcome returns to the given activity's
 * onActivityResult.
 */
package app.wellavia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;

import java.io.File;

import app.reservations.util.ReservationHelper;

import app.backup2.EmployeeValues;

public final class ActivityOpenListener implements View.OnClickListener {
		public final Activity activity;
		public final int kind;
		public final EmployeeValues item;
		public final String displayName, fileName;
		public final ReservationHelper owner;
		
		public ActivityOpenListener(ReservationHelper owner, int kind, Activity activity, EmployeeValues item, String displayName, String fileName) {
			this.owner = owner; this.kind=kind; this.activity = activity; this.item = item; this.displayName = displayName; this.fileName  = fileName;
		}

		@Override
		public void onClick(View v) {
			long empID = item.employeeId;
			if (kind==1) {
				Intent intent = new Intent(activity, PhotoViewAct.class);
				intent.putExtra("id", empID);
				intent.putExtra("pfd",  ReservationHelper.getPhotoDirectory(owner, activity));
				intent.putExtra("cn", displayName);

				activity.startActivityForResult(intent, 12032);					
				return;
			} else if (kind==2) {
				Intent intent = new Intent(activity, PdfViewer.class);
				intent.putExtra("id", empID);
				intent.putExtra("pfd",  ReservationHelper.getPhotoDirectory(owner, activity));
				// The full path is the photo directory joined to fileName with the platform
				// separator, so "/x/photos" and "a.pdf" give "/x/photos/a.pdf".
				intent.putExtra("pp",  ReservationHelper.getPhotoDirectory(owner, activity)+File.separator+fileName);

				activity.startActivityForResult(intent, 12032);					
				return;
			}
		}
}
