package timeline;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.history.ActHistoryLog;

/**
 * Clicks of the reservation history timeline. Kind 0, the header's add button: opens the full
 * history log. Kind 1: a row opens or closes. Kind 2: an opened row's edit icon opens its editor.
 */
public final class TimelineHolder implements View.OnClickListener {
    public final int kind;
    public final TimelineAdapter adapter;
    public final int position;

    /**
     * Only for kind 0. Kinds 1 and 2 call the adapter, which is null here.
     */
    public TimelineHolder(int kind) {
        this(null, -1, kind);
    }

    public TimelineHolder(TimelineAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 and 1 opens the editor, so kind 2 falls to default.
        switch (kind) {
            case 0:
                v.getContext().startActivity(new Intent(v.getContext(), ActHistoryLog.class));
                break;
            case 1:
                adapter.toggle(position);
                break;
            default:
                adapter.edit(position);
                break;
        }
    }
}
