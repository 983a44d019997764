package historyui;

/**
 * One row of the history log: the entry id, its reservation start (-1 for a closed task), title,
 * shortened closing comment, and whether the row is selected for deletion.
 */
public final class HistoryRow {
    public long id;
    /**
     * Null, zero or negative hides the row's date; the adapter checks both.
     */
    public Long fromTs;
    public String title;
    public String comment;
    public boolean selected;
}
