/*
 * A Button that also carries the row, column and slot indices it was created with.
 */
package app.backup2;

import android.content.Context;
import android.widget.Button;

public final class IndexedButton3 extends Button {
    public final int rowIndex;
    public final int columnIndex;
    public final int slotIndex;

    public IndexedButton3(Context c, int row, int column, int slot) {
        super(c);
        rowIndex = row;
        columnIndex = column;
        slotIndex = slot;
    }
}
