/*
 * Handles clicks inside one timeline row, bound to the adapter position captured at bind time.
 * Mode 0 (the header) flips that entry's expanded flag, records the position as the adapter's
 * expandedPosition so only that row animates, and asks for a full rebind. Any other mode (the edit
 * icon) opens ActTimeLineEntryEdit for the entry under request code 9301.
 */
package app.timeline;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;

public final class TimelineRowClickListener implements View.OnClickListener {
    public final int mode;
    public final TimelineAdapter _Link;
    public final int position;

    public TimelineRowClickListener(TimelineAdapter link, int position, int mode) {
        this.mode = mode;
        _Link = link;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        TimelineAdapter link;
        switch (this.mode) {
            case 0:
                ((TimelineEntry) TimelineAdapter.items.get(this.position)).expanded = !((TimelineEntry) TimelineAdapter.items.get(this.position)).expanded;
                TimelineAdapter adapter = this._Link;
                int i = this.position;
                // Must be set before notifyDataSetChanged, since onBindViewHolder compares each
                // position with it to pick the animated row.
                adapter.expandedPosition = i;
                adapter.notifyDataSetChanged();
                return;
            default:
                link = this._Link;
                intent = new Intent(link.line, ActTimeLineEntryEdit.class);
                // pi comes from the adapter's selectedId and id from the entry's own entryId.
                intent.putExtra("pi", link.selectedId);
                intent.putExtra("id", ((TimelineEntry) TimelineAdapter.items.get(this.position)).entryId);
                link.line.startActivityForResult(intent, 9301);
                return;
        }
    }
}
