package app.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * recyclerview DefaultItemAnimator's remove-animation listener, merged into the app: when the
 * fade ends the view is made opaque again and the holder's removal is reported.
 */
public class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final RowItemAnimator animator;
    public final RowViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public RemoveAnimationListener(RowItemAnimator animator, RowViewHolder holder, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is dropped first because the view's animator is reused and would otherwise
        // call back again on the next animation.
        viewAnimator.setListener(null);
        // Without this, a recycled view would stay faded out.
        view.setAlpha(1.0F);
        animator.dispatchAnimationFinished(holder);
        animator.removeAnimations.remove(holder);
        // This runs after the holder leaves removeAnimations, so the all-done check no longer
        // counts it.
        animator.dispatchFinishedWhenDone();
    }
}
