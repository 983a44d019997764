package app.todo.tasks;

import android.widget.TextView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;

/**
 * UI steps of a to-do list reload, posted to the screen's handler: kind 1 puts the adapter that
 * TodoTaskRunner has just built on the list; any other kind shows the current filter (range and
 * what is listed) in the header label.
 */
public final class TaskUiRunnable implements Runnable {
    public final ToDoTasksActivity owner;
    public final int kind;

    public TaskUiRunnable(ToDoTasksActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // This runs on the screen's handler, so the list view is only changed on that
                // thread.
                owner.taskRecycler.setAdapter(owner.taskAdapter);
                return;
            default: {
                TextView label = owner.findViewById(R.id.hdr_label);
                // findViewById gives null when the layout has no header label, and the filter is
                // then simply not shown.
                if (label != null) {
                    label.setText(ToDoTasksActivity.buildFilterLabel(owner.viewMode, owner.limitMode, owner));
                }
                return;
            }
        }
    }
}
