package app.todo.tasks;

import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;

/**
 * The edit icon of an expanded to-do row: a reservation row opens the appointment editor
 * (request 23042), a task row the task editor (request 23047). After either one the list reloads.
 */
public final class EditClickListener implements View.OnClickListener {
    public final TodoRowAdapter adapter;
    public final RowModel model;
    public final int position;

    public EditClickListener(TodoRowAdapter adapter, RowModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ToDoTasksActivity activity = adapter.activity;
        // The item is read at the position captured at bind time.
        ListItem item = (ListItem) TodoRowAdapter.items.get(position);
        Intent intent;
        // Only the reservation row itself, with no subitem, opens the appointment editor. Its
        // subitems and plain tasks go to the task editor.
        if (model.isReservation && item.subitemId == -1L) {
            intent = new Intent(activity, AddAppointmentActivity.class);
            intent.putExtra("appointment_db_id", item.reservationId);
            activity.startActivityForResult(intent, 23042);
        } else {
            intent = new Intent(activity, CreateTaskActivity.class);
            // All three ids go to the task editor, with -1 marking an absent reservation or
            // subitem.
            intent.putExtra("td", item.taskId);
            intent.putExtra("rd", item.reservationId);
            intent.putExtra("sd", item.subitemId);
            activity.startActivityForResult(intent, 23047);
        }
    }
}
