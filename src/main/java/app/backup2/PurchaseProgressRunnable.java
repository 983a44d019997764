/*
 * Applies one of four UI state changes on the purchase screen, chosen by mode, as a Runnable for
 * posting. The four changes are: hide the running progress; clear the SKU list and show that
 * progress; show the no-network text; or empty and hide that text and show the spinner.
 */
package app.backup2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;

public final class PurchaseProgressRunnable implements Runnable {
  public final int mode;
  public final PurchaseProdAct act;

  public PurchaseProgressRunnable(PurchaseProdAct act, int mode) {
    this.mode = mode;
    this.act = act;
  }

  @Override
  public final void run() {
    int i = this.mode;
    PurchaseProdAct activity = this.act;
    switch (i) {
      case 0:
        activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
        return;
      case 1:
        ((LinearLayout) activity.findViewById(R.id.sku_list)).removeAllViews();
        activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
        return;
      case 2:
        ((TextView) activity.findViewById(R.id.progress_spinner_tv)).setText(activity.getString(R.string.text_NoNetworkConn));
        ((TextView) activity.findViewById(R.id.progress_spinner_tv)).setVisibility(View.VISIBLE);
        return;
      // Every mode above 2 lands here, and the text is emptied as well as hidden.
      default:
        ((TextView) activity.findViewById(R.id.progress_spinner_tv)).setText("");
        ((TextView) activity.findViewById(R.id.progress_spinner_tv)).setVisibility(View.GONE);
        activity.findViewById(R.id.progress_spinner).setVisibility(View.VISIBLE);
        return;
    }
  }
}
