/*
 * Click listener that dismisses its TitleDialog. Every mode, including any code not listed, runs
 * the same dismiss, so the mode changes nothing in what a click does.
 */
package app.backup2;

import android.view.View;

import app.ui.TitleDialog;

public final class DismissClick implements View.OnClickListener {
    public final TitleDialog aDialog;
    public final int mode;

    public DismissClick(TitleDialog aDialog_, int operation) {
        aDialog = aDialog_;
        mode = operation;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
            default:
                aDialog.dismiss();
                break;
            case 2:
                aDialog.dismiss();
                break;
            case 3:
                aDialog.dismiss();
                break;
            case 0:
                aDialog.dismiss();
                break;
        }
    }
}
