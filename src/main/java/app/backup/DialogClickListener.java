/*
 * Click handler for the accept popup's buttons. Action 0 (OK) marks this side as the sender under
 * the worker's lock and starts it at state 2; any other action cancels the backup.
 */
package app.backup;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
   public final DialogShower shower;
   public final int action;

   public DialogClickListener(DialogShower g, int i) {
      this.action = i;
      this.shower = g;
   }

   @Override
   public final void onClick(View arg0) {
      switch (this.action) {
         case 0:
            synchronized (this.shower.controller.worker) {
               this.shower.controller.worker.request = 2;
            }

            this.shower.controller.worker.setState((byte) 2);
            break;
         default:
            this.shower.controller.cancelBackup();
      }
   }
}
