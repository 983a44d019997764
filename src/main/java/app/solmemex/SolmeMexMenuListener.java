/*
 * Dispatches clicks on the location screen's controls by action code. The actions open the usage
 * info screen, show a password-change dialog, request a location, save settings, confirm a delete,
 * or show a list dialog. Dialog results come back through MessageDispatcher instances built around
 * this listener with codes 18, 19 and 20.
 */
package app.solmemex;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.absences.ui.MessageDispatcher;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.config.AppDatabaseSetup;
import app.ui.TitleDialog;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMexUsageInfo;

public final class SolmeMexMenuListener implements View.OnClickListener {
    final public ActSolmeMex solmeMex;
    final public int action;

    public SolmeMexMenuListener(ActSolmeMex activity, int type) {
        action=type;
        this.solmeMex=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                ActSolmeMex cal = solmeMex.activity;
                // The configured subfolder goes to the info screen as the sdr extra, and the
                // result returns to the activity under request code 21043.
                Intent intent = new Intent(cal, ActSolmeMexUsageInfo.class);
                String datacfg = AppDatabaseSetup.getConfigValue(cal, solmeMex.getString(R.string.appCfg_solmeMex_subDir));
                intent.putExtra("sdr", datacfg);
                solmeMex.startActivityForResult(intent, 21043);
                break;
            case 1:
                String title = solmeMex.activity.getString(R.string.text_PasswordChangeE);
                MessageDispatcher passChangeHandler = new MessageDispatcher(18,this);
                // Both dialog buttons share passChangeHandler, so OK and cancel both report to the
                // code 18 callback.
                final TitleDialog intr= new TitleDialog(solmeMex.activity, R.style.custom_dialog_style);
                intr.setContentView(R.layout.dlg_chgpass);
                intr.setTitle(title);
                AppUtils.applyDialogTitleStyle(intr);
                intr.setCancelable(true);

                Window window = intr.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Clears only the blur flag and keeps the other window flags as they are.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                intr.show();

                View okBtn = intr.findViewById(R.id.ok_btn);
                // OK uses action 0, which sends the typed password; cancel uses action 1, which
                // sends an empty string.
                okBtn.setOnClickListener(new PasswordDialogListener(intr, passChangeHandler, 0));
                View cancelBtn = intr.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new PasswordDialogListener(intr, passChangeHandler, 1));
                break;
            case 2:
                solmeMex.requestLocation();
                break;
            case 3:
                solmeMex.saveSettings();
                break;
            case 4:
                // The delete confirmation reports its answer through code 19.
                BackupUtils.showConfirmDeleteDialog(v, "?", "", new MessageDispatcher(19,this),false);
                break;
            default:

                // Any other action code lands here and shows the label list, reporting through
                // code 20.
                AppUtils.showListDialog(solmeMex.activity, v, solmeMex.activity.getString(R.string.text_EventLabelC), 8, new MessageDispatcher(20,this));
                break;
        }
    }
}
