/*
 * Mutable holder of position, span and label; ActivityResultClick reads position.
 */
package app.backup2;

public final class ColumnInfo {
    public int position;
    public int span;
    public String label;
}
