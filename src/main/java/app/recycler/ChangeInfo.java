package app.recycler;

/**
 * recyclerview DefaultItemAnimator's ChangeInfo, merged into the app: one pending change.
 */
public class ChangeInfo {
    /**
     * Either holder may be null. PendingAnimationRunner uses only oldHolder and skips it when
     * null.
     */
    public RowViewHolder oldHolder, newHolder;

    public ChangeInfo(RowViewHolder oldHolder, RowViewHolder newHolder) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
    }
}
