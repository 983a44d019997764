/*
 * One focus listener serves four uses, chosen by action, with target cast to the matching type.
 * Action 0 hides the vehicles list footer and any action above 2 hides the history log footer bar,
 * both on any focus change. Action 1 offers a phone number popup on the user form, and action 2
 * rewrites decimal separators in an EditText.
 */
package app.vehicles;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.ActHistoryLog;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;

import app.backup2.AppUtils;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    public FocusListener(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.action;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                ActVehiclesList actVehiclesList = (ActVehiclesList) callback;
                actVehiclesList.hideFooter(actVehiclesList.activity);
                return;
            case 1:
                CreateUserActivity createUserActivity = (CreateUserActivity) callback;
                // A focus loss, or a gain while pendingFlag is false, only sets pendingFlag; e.g.
                // with the flag false, one gain is skipped and the next gain goes on.
                if (!z || !createUserActivity.pendingFlag) {
                    createUserActivity.pendingFlag = true;
                    return;
                }
                EditText editText = (EditText) view;
                // The popup appears only for an empty field; it hides the keyboard first and
                // offers two buttons, with okCallback and telField passed along.
                if (editText.getText().toString() == null || editText.getText().toString().isEmpty()) {
                    AppUtils.hideKeyboard(createUserActivity.self, view);
                    AppUtils.showPopupMenu(createUserActivity.self, createUserActivity.okCallback, R.layout.phone_number_dlg, new int[]{R.id.from_calllog_btn, R.id.enter_number_btn}, createUserActivity.getString(R.string.text_tel_no), createUserActivity.telField);
                    return;
                }
                return;
            case 2:
                // Runs on focus loss only, replacing every dot with a comma, e.g. 12.5 becomes
                // 12,5.
                if (z) {
                    return;
                }
                EditText editText2 = (EditText) callback;
                editText2.setText(editText2.getText().toString().replace(".", ","));
                return;
            default:
                ActHistoryLog actHistoryLog = (ActHistoryLog) callback;
                actHistoryLog.hideFooterBar(actHistoryLog.activity);
                return;
        }
    }
}
