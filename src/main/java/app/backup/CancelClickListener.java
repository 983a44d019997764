/*
 * Click handler for the progress popup's cancel button: whichever action it was built with (0 from
 * mode 2, 1 from mode 3), a click calls cancelBackup.
 */
package app.backup;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
   public final BackupDialog controller;
   public final int action;

   public CancelClickListener(BackupDialog controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final void onClick(View arg0) {
      switch (this.action) {
         case 0:
            this.controller.cancelBackup();
            break;
         default:
            this.controller.cancelBackup();
      }
   }
}
