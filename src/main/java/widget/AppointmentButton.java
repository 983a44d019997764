package widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A row button of a list that carries the database row it shows: objectId is the row id, index
 * its position, objectHint and objectSetId extra markers of the row (0 when unused). It takes no
 * clicks itself, so a tap on it reaches the row's listener (CustomersActivity).
 */
public class AppointmentButton extends TextView {
    /**
     * index, objectId, objectHint and objectSetId start at 0. The list sets them for each row it
     * shows.
     */
    public int index;
    public long objectId;
    public int objectHint;
    public long objectSetId;

    public AppointmentButton(Context context) {
        super(context);
    }
}
