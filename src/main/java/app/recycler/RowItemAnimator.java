package app.recycler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * recyclerview DefaultItemAnimator's state, merged into the app: the pending and running lists
 * that DelayedTask 1 runs. Animations end at once; the batch runner is DelayedTask 1.
 */
public class RowItemAnimator extends RecyclerView.ItemAnimator {
    public long removeDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();

    /**
     * Each animate call reports its holder finished at once and returns false, so RecyclerView
     * never needs runPendingAnimations for it.
     */
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(oldHolder);
        // When an item is rebound in place, oldHolder and newHolder are the same holder, and it is
        // reported only once.
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // Only an animation running on the view's property animator is cancelled. The lists are
        // left alone.
        item.itemView.animate().cancel();
    }

    @Override
    public void endAnimations() {
        // Only the four pending lists are cleared here. The running lists are emptied by their own
        // runners and listeners.
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingChanges.clear();
        pendingAdditions.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // The animator counts as busy while any of the eight lists holds an entry.
        return !pendingRemovals.isEmpty() || !pendingMoves.isEmpty() || !pendingChanges.isEmpty() || !pendingAdditions.isEmpty()
                || !removeAnimations.isEmpty() || !movesList.isEmpty() || !changesList.isEmpty() || !additionsList.isEmpty();
    }

    /**
     * Called each time a list shrinks. It sends the single all-done callback only once all eight
     * lists are empty.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
