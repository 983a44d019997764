package app.recycler;

/**
 * recyclerview DefaultItemAnimator's MoveInfo, merged into the app: one pending move.
 */
public class MoveInfo {
    public RowViewHolder holder;
    /**
     * Start and end positions of the move. The runner uses only the holder.
     */
    public int fromX, fromY, toX, toY;

    public MoveInfo(RowViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
