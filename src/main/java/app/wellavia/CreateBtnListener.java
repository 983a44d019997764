/*
 * Reacts to a click on ActWellaVia by the kind set at construction. Kind 0 inflates the take-photo
 * popup, wires its raw-photo and document-scan buttons, and shows it centred over create_btn; any
 * other kind finishes the activity.
 */
package app.wellavia;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;

import app.backup2.ActionClickListener2;
import app.backup2.ActionLauncher;
import app.backup2.MessageDispatcher;
import app.backup2.PopupDialog;

public final class CreateBtnListener implements View.OnClickListener {
	public final int kind;
	public final ActWellaVia activity;

	public CreateBtnListener(ActWellaVia activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:
			 ActionLauncher adManager = new ActionLauncher(0);
			 ActWellaVia activity1 = activity.activity;
			 MessageDispatcher dispatcher = new MessageDispatcher(18, this);
			 PopupDialog popupDialog = new PopupDialog(16, false);
			 popupDialog.inflate(activity1, R.layout.dlg_take_photo);
			 View content = (View) popupDialog.contentView;
			 PopupWindow popup = (PopupWindow) popupDialog.popupWindow;
			 
			 // Both buttons share one ActionLauncher, the popup and one MessageDispatcher(18,
			 // this), so either choice reports through the same dispatcher and only the button id
			 // tells them apart.
			 for(int mid: new int[]{R.id.raw_photo_btn, R.id.doc_scan_btn}) {
				 content.findViewById(mid).setOnClickListener(new ActionClickListener2(adManager, mid, popup, dispatcher));
			 }
			 popup.setAnimationStyle(R.style.dialogAnimation3);
			 popup.showAtLocation((View) activity1.findViewById(R.id.create_btn), Gravity.CENTER, 0, 0);

			 View anchor = activity1.findViewById(R.id.create_btn);
			 // Stays -1 if reading the "ati" preference throws; a missing key gives 0 instead.
			 int ati = -1;
			 try {
				 ati = activity1.getSharedPreferences("athp", 0).getInt("ati", 0);
			 } catch (Exception e) {}
			 popupDialog.show(activity1, anchor, ati);
			 return;
		default:
			 activity.finish();
			 return;
		}
	}
}
