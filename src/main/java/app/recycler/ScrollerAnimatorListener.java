/*
 * Handles the end of FastScroller's animator. An animation that ended at exactly 0 resets
 * animState and state to 0, and one that ended at any other value sets animState to 2 and redraws
 * the RecyclerView. Because Animator calls onAnimationEnd after onAnimationCancel, a cancel sets a
 * flag that makes the next end callback return at once.
 */
package app.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScrollerAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Set by onAnimationCancel and cleared by the next onAnimationEnd, which then does nothing
     * else.
     */
    public boolean canceled = false;

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.canceled) {
            this.canceled = false;
            return;
        }
        // An exact 0 means a fade-out completed; for example, a fade from 0.6 to 0 ends here and
        // sets state 0.
        if (((Float) this.scroller.animator.getAnimatedValue()).floatValue() == 0.0f) {
            FastScroller scroller = this.scroller;
            scroller.animState = 0;
            scroller.setState(0);
            return;
        }
        FastScroller scroller2 = this.scroller;
        scroller2.animState = 2;
        scroller2.recyclerView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    public final FastScroller scroller;


    public ScrollerAnimatorListener(FastScroller scroller) {
        this.scroller = scroller;
    }
}
