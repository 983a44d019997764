/*
 * Runnable posted to the dialog's handler that either builds and shows the accept popup (action 0)
 * or dismisses the popups (any other action). Action 0 does nothing while activity is null. It
 * calls showMode with firstTime true for the current dialogMode. In mode 1 that inflates the
 * accept layout a second time, and the buttons are wired on the dialogView that call leaves: OK
 * starts the export through DialogClickListener action 0, and cancel uses action 1.
 */
package app.backup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;
import app.backup2.PopupDialog;

public final class DialogShower implements Runnable {
   public final BackupDialog controller;
   public final int action;

   public DialogShower(BackupDialog b0, int i) {
      this.action = i;
      this.controller = b0;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0: {
            BackupDialog c = this.controller;
            boolean err = false;
            if (c.activity == null) {
               err = true;
            }

            PopupDialog pd = c.dialogBuilder;
            if (!err) {
               pd.inflate(c.activity, R.layout.accept_dlg);
               c.dialogView = (View) pd.contentView;
               c.acceptPopup = (PopupWindow) pd.popupWindow;
               pd.setTitle(c.activity.getString(R.string.text_acceptDataExport));
               c.showMode(c.dialogMode, true);
               if (c.dialogMode == 1) {
                  ImageButton btn = (ImageButton) c.dialogView.findViewById(R.id.ok_btn);
                  if (btn != null) {
                     btn.setOnClickListener(new DialogClickListener(this, 0));
                  }
               }

               ImageButton btnNegOff = (ImageButton) c.dialogView.findViewById(R.id.cancel_btn);
               if (btnNegOff != null) {
                  btnNegOff.setOnClickListener(new DialogClickListener(this, 1));
               }

               int index = AppUtils.getThemeIndex(c.activity);
               pd.show(c.activity, c.anchor, index);
            }
            break;
         }
         default: {
            BackupDialog c = this.controller;
            // The progress popup is dismissed only inside this check, so it stays up when
            // acceptPopup is null.
            if (c.acceptPopup != null) {
               if (c.acceptPopup.isShowing()) {
                  c.acceptPopup.dismiss();
               }

               if (c.progressPopup != null && c.progressPopup.isShowing()) {
                  c.progressPopup.dismiss();
               }
            }
         }
      }
   }
}
