/*
 * Waits five seconds, with ticks every second that do nothing, then clicks the reload button
 * unless the activity's lastUpdateTime is still 0.
 */
package app.backup2;

import android.os.CountDownTimer;

import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;

public final class ReloadCountDownTimer extends CountDownTimer {
  public final PurchaseProdAct activity;

  public ReloadCountDownTimer(PurchaseProdAct activity) {
    super(5000L, 1000L);
    this.activity = activity;
  }

  @Override
  public final void onFinish() {
    PurchaseProdAct activity = this.activity;
    long j = activity.lastUpdateTime;
    if (j != 0) {
      // callOnClick runs the attached click listener directly, without press feedback.
      activity.findViewById(R.id.reload_btn).callOnClick();
    }
  }

  @Override
  public final void onTick(long j) {
  }
}
