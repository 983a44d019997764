package app.todo.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;

/**
 * Header buttons of the to-do list: 0 reloads the list, 1 goes back, 2 creates a task (request
 * 23047, after which the list reloads), 3 opens the options menu.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ToDoTasksActivity activity;
    public final int kind;

    public ToolbarClickListener(ToDoTasksActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.refreshView();
                return;
            case 1:
                // RESULT_OK is set before finish so the caller receives it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 2: {
                Intent intent = new Intent(activity.self, CreateTaskActivity.class);
                // -1 for all three ids means a new top-level task with no reservation.
                intent.putExtra("td", -1L);
                intent.putExtra("rd", -1L);
                intent.putExtra("sd", -1L);
                activity.startActivityForResult(intent, 23047);
                return;
            }
            default:
                // The same menu as the options menu of the screen.
                activity.onCreateOptionsMenu(null);
                return;
        }
    }
}
