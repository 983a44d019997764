package app.backup2;

import android.os.Handler;
import android.view.View;

import gmin.app.reservations.ts.free.PurchaseProdAct;
import app.recycler.DelayedTask;

/**
 * Click listener for the purchase screen. Kind 0 posts DelayedTask 21 to run 300 ms later on a
 * Handler tied to the clicking thread's Looper, and any other kind closes the activity.
 */
public final class PurchaseClickListener implements View.OnClickListener {
	public final int kind;
	public final PurchaseProdAct activity;
	public PurchaseClickListener(PurchaseProdAct a, int kind) {
		this.kind=kind;
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		switch(kind){
		case 0:
			new Handler().postDelayed(new DelayedTask(21, this), 300);
			break;
		default:
			activity.finish();
			break;
		}
		
	}
	
}
