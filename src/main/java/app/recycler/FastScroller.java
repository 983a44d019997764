package app.recycler;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview's FastScroller state, merged into the app: track and thumb sizes that
 * FastScrollerListener computes, the visibility state and the fade animator (DelayedTask 0,
 * ScrollerAnimatorListener).
 */
public class FastScroller {
    public RecyclerView recyclerView;
    public int minSize;
    public int verticalTrack, horizontalTrack;
    public boolean verticalVisible, horizontalVisible;
    public int verticalThumbOffset, verticalThumbSize;
    public int horizontalThumbOffset, horizontalThumbSize;
    public int state;
    /**
     * One fade animator per scroller, running from 0 to 1.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public int animState;

    public void setState(int state) {
        this.state = state;
        // Redraws so the new state shows. Without a RecyclerView only the state is stored.
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }
}
