/*
 * Drives the popups of a backup transfer: an accept popup, and a progress popup that shows either
 * a spinner or a progress bar. View work goes through handler. The worker posts ModeRunnable and
 * message tasks here rather than touching views itself, and cancelBackup queues a DialogShower.
 * The same dialogBuilder is reused for every popup, and its contentView and popupWindow are read
 * right after each inflate, so those reads must directly follow the matching inflate.
 */
package app.backup;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;
import app.task.BackgroundTask;
import app.backup2.PopupDialog;

public final class BackupDialog {
   public Activity activity;
   public PopupDialog dialogBuilder;
   public PopupWindow acceptPopup;
   public PopupWindow progressPopup;
   public Handler handler;
   /**
    * 1 is accept, 2 is preparation with the spinner, and 3 is transmission with the bar. The
    * worker reads it so it does not post the same mode again.
    */
   public int dialogMode;
   public BackupWorker worker;
   public View anchor;
   public View dialogView;
   public View progressView;

   /**
    * Aborts the worker first, then queues DialogShower action 1, which dismisses the popups on the
    * handler's thread.
    */
   public final void cancelBackup() {
      this.worker.abort();
      this.handler.post(new DialogShower(this, 1));
   }

   public final void showMessage(String msg) {
      // Posts a BackgroundTask built from the text instead of setting it directly, so the worker
      // thread can call this.
      this.handler.post(new BackgroundTask(this, msg, 18, false));
   }

   /**
    * Mode 1 only prepares the accept popup, and DialogShower shows it. With firstTime false,
    * progressView must already exist from a first-time call in mode 2 or 3. Any other mode only
    * updates dialogMode.
    */
   public final void showMode(int mode, boolean firstTime) {
      View ach = this.anchor;
      Activity act = this.activity;
      PopupDialog dlgBldr = this.dialogBuilder;
      this.dialogMode = mode;
      if (mode == 1) {
         dlgBldr.inflate(act, R.layout.accept_dlg);
         this.dialogView = (View) dlgBldr.contentView;
         this.acceptPopup = (PopupWindow) dlgBldr.popupWindow;
         dlgBldr.setTitle(act.getString(R.string.text_acceptDataExport));
      } else if (mode == 2) {
         if (firstTime) {
            if (this.acceptPopup != null) {
               this.acceptPopup.dismiss();
            }

            // Mode 2 inflates on every first-time call, but it keeps and shows only the first
            // progress view it gets.
            dlgBldr.inflate(act, R.layout.sync_progress_dlg);
            if (this.progressView == null) {
               this.progressView = (View) dlgBldr.contentView;
               this.progressPopup = (PopupWindow) dlgBldr.popupWindow;
               int index = AppUtils.getThemeIndex(act);
               dlgBldr.show(act, ach, index);
            }

            dlgBldr.setTitle(act.getString(R.string.text_acceptDataExport));
            ImageButton btnN = (ImageButton) this.progressView.findViewById(R.id.cancel_btn);
            btnN.setOnClickListener(new CancelClickListener(this, 0));
         }

         LinearLayout progressLayout = (LinearLayout) this.progressView.findViewById(R.id.progressCircleLL);
         if (progressLayout != null) {
            // The spinner is shown and the bar hidden.
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout = (LinearLayout) this.progressView.findViewById(R.id.progressHorizLL);
            if (progressLayout != null) {
               progressLayout.setVisibility(View.GONE);
               if (dlgBldr.contentView != null) {
                  dlgBldr.setTitle(act.getString(R.string.text_dataPreparation));
               }

               ImageButton pBtn = (ImageButton) this.progressView.findViewById(R.id.ok_btn);
               pBtn.setVisibility(View.GONE);
            }
         }
      } else if (mode == 3) {
         if (firstTime) {
            if (this.acceptPopup != null) {
               this.acceptPopup.dismiss();
            }

            // Unlike mode 2, nothing is inflated when a progress view already exists, and the
            // title is not set in this block.
            if (this.progressView == null) {
               dlgBldr.inflate(act, R.layout.sync_progress_dlg);
               this.progressView = (View) dlgBldr.contentView;
               this.progressPopup = (PopupWindow) dlgBldr.popupWindow;
               int index = AppUtils.getThemeIndex(act);
               dlgBldr.show(act, ach, index);
            }

            ImageButton btnN = (ImageButton) this.progressView.findViewById(R.id.cancel_btn);
            btnN.setOnClickListener(new CancelClickListener(this, 1));
         }

         LinearLayout progressLayout = (LinearLayout) this.progressView.findViewById(R.id.progressCircleLL);
         if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
            progressLayout = (LinearLayout) this.progressView.findViewById(R.id.progressHorizLL);
            if (progressLayout != null) {
               progressLayout.setVisibility(View.VISIBLE);
               ImageButton pBtn = (ImageButton) this.progressView.findViewById(R.id.ok_btn);
               if (pBtn != null) {
                  pBtn.setVisibility(View.GONE);
                  if (dlgBldr.contentView != null) {
                     dlgBldr.setTitle(act.getString(R.string.text_dataTransmission));
                  }
               }
            }
         }
      }
   }

}
