/*
 * Opens the viewer for one row of WellaViaAdapter when its edit icon is clicked. Kind 1 starts
 * PhotoViewAct and kind 2 starts PdfViewer; other kinds do nothing. Both start for a result with
 * code 12032 on the adapter's activity.
 */
package app.wellavia;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;

import java.io.File;

public final class OpenItemListener implements View.OnClickListener {
		public final int kind, position;
		public final String displayName, fileName;
		public final WellaViaAdapter adapter;
		
		public OpenItemListener(WellaViaAdapter adapter, int kind, int pos, String displayName, String fileName) {
			this.adapter = adapter; this.kind=kind; this.position = pos; this.displayName = displayName; this.fileName  = fileName;
		}

		@Override
		public void onClick(View v) {
			ActWellaVia activity = adapter.activity;
			if (kind==1) {
				Intent intent = new Intent(activity, PhotoViewAct.class);
				// The id is read from the static items list at click time rather than at bind
				// time, so position must still be valid in that list when the user clicks; the
				// entry's timestampMillis serves as the record id.
				intent.putExtra("id", WellaViaAdapter.items.get(position).timestampMillis);
				intent.putExtra("pfd",  WellaViaAdapter.getPhotoDirPath(adapter, activity));
				intent.putExtra("cn", displayName);

				activity.startActivityForResult(intent, 12032);					
				return;
			} else if (kind==2) {
				Intent intent = new Intent(activity, PdfViewer.class);
				intent.putExtra("id", WellaViaAdapter.items.get(position).timestampMillis);
				intent.putExtra("pfd",  WellaViaAdapter.getPhotoDirPath(adapter, activity));
				intent.putExtra("pp",  WellaViaAdapter.getPhotoDirPath(adapter, activity)+File.separator+fileName);

				activity.startActivityForResult(intent, 12032);					
				return;
			}
		}
}
