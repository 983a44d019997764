/*
 * Passes a click to CreateUserActivity.onPopupButtonClick, together with the activity and a
 * PopupWindow, so that the static handler can act on that popup.
 */
package app.backup2;

import android.view.View;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.CreateUserActivity;

public final class CreateUserClickListener implements View.OnClickListener {
  public final int mode;
  public final CreateUserActivity activity;
  public final PopupWindow window;

  public CreateUserClickListener(CreateUserActivity activity, PopupWindow window, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.window = window;
  }

  @Override
  public final void onClick(View view) {
    // Every mode forwards the click to the activity's popup handler.
    switch (this.mode) {
      case 0:
        // The clicked view is passed on unchanged. Any difference between buttons has to come from
        // that view inside onPopupButtonClick, because the mode value leads to the same call in
        // every branch.
        CreateUserActivity.onPopupButtonClick(this.activity, view, this.window);
        return;
      case 1:
        CreateUserActivity.onPopupButtonClick(this.activity, view, this.window);
        return;
      case 2:
        CreateUserActivity.onPopupButtonClick(this.activity, view, this.window);
        return;
      default:
        CreateUserActivity.onPopupButtonClick(this.activity, view, this.window);
        return;
    }
  }
}
