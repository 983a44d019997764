package widget;

import android.content.Context;
import android.widget.Button;

/**
 * A row button of a list that carries the database row it shows: objectId is the row id, index
 * its position, objectHint and objectSetId extra markers of the row (0 when unused).
 */
public class AppointmentButton extends Button {
    public int index;
    public long objectId;
    public int objectHint;
    public long objectSetId;

    public AppointmentButton(Context context) {
        super(context);
    }
}
