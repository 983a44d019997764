/*
 * Starts the activity's blink animation drawable when it exists and does nothing otherwise; every
 * action value behaves the same way.
 */
package app.solmemex;

import android.graphics.drawable.AnimationDrawable;

import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;

public final class SolmeMexBlinkRunnable implements Runnable {
    final public ActSolmeMex solmeMex;
    final public int action;
    public SolmeMexBlinkRunnable(ActSolmeMex activity,int type) {

        solmeMex=activity;
        action=type;
    }

    @Override
    public final void run() {
        switch (action){
            case 0:
                // The drawable may not be set up yet, so a null one is skipped without error.
                if (solmeMex.blinkDrawable == null) {
                    return;
                }

                solmeMex.blinkDrawable.start();
                break;

            default:
                if (solmeMex.blinkDrawable == null) {
                    return;
                }

                solmeMex.blinkDrawable.start();

                break;
        }

    }
}
