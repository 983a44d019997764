/*
 * Holds a label with an index and a count, and has no behaviour.
 */
package app.groups.ui;

public final class ItemSpec {
    public String label;
    public int index;
    public int count;
}
