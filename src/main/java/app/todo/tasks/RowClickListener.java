package app.todo.tasks;

import android.view.View;

import app.ui.PollState;
import app.wellavia.WellaViaAdapter;

/**
 * A tap on a row header expands or collapses the row. Mode 0 is a to-do row (TodoRowAdapter),
 * any other mode a file row (WellaViaAdapter); the adapter animates the toggled row on rebind.
 */
public final class RowClickListener implements View.OnClickListener {
    /**
     * Untyped: mode decides which adapter it is cast to, so mode and adapter must match or the
     * cast fails.
     */
    public final Object adapter;
    public final int position;
    public final int mode;

    public RowClickListener(Object adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                TodoRowAdapter todoAdapter = (TodoRowAdapter) adapter;
                ListItem item = (ListItem) TodoRowAdapter.items.get(position);
                item.expanded = !item.expanded;
                // Remembering the toggled position lets the adapter animate just that row while
                // the whole list rebinds.
                todoAdapter.expandedPos = position;
                todoAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                WellaViaAdapter filesAdapter = (WellaViaAdapter) adapter;
                PollState item = WellaViaAdapter.items.get(position);
                item.active = !item.active;
                filesAdapter.expandedPos = position;
                filesAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
