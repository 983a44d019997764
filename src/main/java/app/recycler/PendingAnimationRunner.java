package app.recycler;

import java.util.ArrayList;

/**
 * recyclerview DefaultItemAnimator's deferred runners, merged into the app: kind 0 runs the
 * moves, 1 the changes, 2 the additions of one batch (DelayedTask 1).
 */
public class PendingAnimationRunner implements Runnable {
    public final RowItemAnimator animator;
    public final ArrayList list;
    public final int kind;

    public PendingAnimationRunner(RowItemAnimator animator, ArrayList list, int kind) {
        this.animator = animator;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object o : list) {
            // Kind 1 holds ChangeInfo, kind 0 MoveInfo, and kind 2 bare holders. A kind that does
            // not match the list throws ClassCastException.
            RowViewHolder holder = kind == 1 ? ((ChangeInfo) o).oldHolder : kind == 0 ? ((MoveInfo) o).holder : (RowViewHolder) o;
            if (holder != null) {
                // The view is returned to its resting alpha and translation before it is reported
                // finished.
                holder.itemView.setAlpha(1.0F);
                holder.itemView.setTranslationX(0.0F);
                holder.itemView.setTranslationY(0.0F);
                animator.dispatchAnimationFinished(holder);
            }
        }
        list.clear();
        (kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList).remove(list);
        // This must run after the batch leaves its running list, or isRunning stays true and the
        // all-done callback is missed.
        animator.dispatchFinishedWhenDone();
    }
}
