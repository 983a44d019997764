/*
 * Runnable that lets another thread have showMode run on the handler it is posted to, with the
 * given mode and firstTime flag.
 */
package app.backup;

public final class ModeRunnable implements Runnable {
   public final BackupDialog controller;
   public final int mode;
   public final boolean showDialog;

   public ModeRunnable(BackupDialog c, int m, boolean sd) {
      this.controller = c;
      this.mode = m;
      this.showDialog = sd;
   }

   @Override
   public final void run() {
      this.controller.showMode(this.mode, this.showDialog);
   }
}
