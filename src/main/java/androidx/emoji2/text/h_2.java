package androidx.emoji2.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.backup.BackupDialog;
import gmin.app.reservations.ts.free.R;

/**
 * Runs on the UI thread and shows the percentage of the current Bluetooth file transfer (kind 9)
 * on the horizontal progress bar of the sync progress popup.
 */
public final class h_2 implements Runnable {
    public final int percent;
    public final int kind;
    public final BackupDialog dialog;

    public h_2(int percent, int kind, BackupDialog dialog) {
        this.percent = percent;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        View progressView = this.dialog.progressView;
        // The popup may not be inflated yet, or may already be gone. The update is then dropped
        // instead of failing.
        if (progressView == null) {
            return;
        }
        View bars = progressView.findViewById(R.id.progressHorizLL);
        // A missing bar container, or one that is not a ViewGroup, ends the update quietly.
        if (!(bars instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) bars;
        // Every ProgressBar directly under progressHorizLL gets the same value. Bars nested deeper
        // are not reached.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ProgressBar) {
                ((ProgressBar) group.getChildAt(i)).setProgress(Math.max(0, Math.min(100, this.percent)));
            }
        }
    }
}
