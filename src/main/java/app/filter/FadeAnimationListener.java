package app.filter;

import android.view.animation.Animation;

/**
 * Listener of the fade-in animations of the expandable list rows (0 search results, 1 to-do rows,
 * 2 timeline, 3 history timeline, 4 file list). A fade-in leaves its view visible, so nothing has
 * to change when it starts, repeats or ends; the fade-out side uses RowFadeListener, which hides
 * the row's details at the end.
 */
public final class FadeAnimationListener implements Animation.AnimationListener {
    public final int animationMode;

    /**
     * Any int is accepted and kept as it is.
     */
    public FadeAnimationListener(int mode) {
        this.animationMode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
