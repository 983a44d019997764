/*
 * Hides a layout once an animation on it ends; the adapter attaches it to its shared fade-out
 * animation together with a row's details container. Start and repeat events do nothing, and the
 * stored mode does not change any outcome.
 */
package app.filter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class RowFadeListener implements Animation.AnimationListener {
    /**
     * Chosen by the caller; every switch treats all values alike.
     */
    public final int animationMode;
    public final LinearLayout layout;

    public RowFadeListener(LinearLayout layout, int mode) {
        this.animationMode = mode;
        this.layout = layout;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE at the end keeps collapsed details hidden, since the fade-out's zero alpha
        // is not kept after it finishes and the layout would otherwise show again at full opacity.
        switch (animationMode) {
            case 0:
                layout.setVisibility(View.GONE);
                break;
            case 1:
                layout.setVisibility(View.GONE);
                break;
            case 2:
                layout.setVisibility(View.GONE);
                break;
            case 3:
                layout.setVisibility(View.GONE);
                break;
            default:
                layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No branch acts, so repeats are ignored.
        switch (animationMode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No branch acts; the layout stays as it is while the animation runs.
        switch (animationMode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    private void prepareFadeIn(Animation animation) {
    }

    private void prepareFadeOut(Animation animation) {
    }

    private void resetAnimation(Animation animation) {
    }

    private void cancelAnimation(Animation animation) {
    }

    private void pauseAnimation(Animation animation) {
    }

    private void resumeAnimation(Animation animation) {
    }

    private void finishAnimation(Animation animation) {
    }

    private void startSlide(Animation animation) {
    }

    private void endSlide(Animation animation) {
    }

    private void restoreAnimation(Animation animation) {
    }
}
