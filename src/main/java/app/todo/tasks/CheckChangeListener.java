package app.todo.tasks;

import android.content.ContentValues;
import android.widget.CompoundButton;

import app.absences.ui.MessageDispatcher;
import app.backup2.BackupUtils;
import app.permission.ReminderScheduler;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;

/**
 * The done check box of a to-do row. Checking stores the task as done with the current time,
 * closes it into the history log (TodoRowAdapter.insertHistory opens the closing-comment dialog)
 * and then offers to delete the finished item; MessageDispatcher 12 deletes it on OK. Unchecking
 * opens the task again.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TodoRowAdapter adapter;
    public final RowModel model;
    public final TodoRowHolder holder;
    public final int position;

    public CheckChangeListener(TodoRowAdapter adapter, RowModel model, TodoRowHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ToDoTasksActivity activity = adapter.activity;
        // The item is read at the position captured at bind time, so the shared list must not have
        // shifted since.
        ListItem item = (ListItem) TodoRowAdapter.items.get(position);
        ContentValues values = new ContentValues();
        values.put(activity.getString(R.string.tc_todotask_done), isChecked ? 1 : 0);
        // Unchecking stores -1 as the done time, so an open task carries no completion stamp.
        values.put(activity.getString(R.string.tc_todotask_done_ts), isChecked ? System.currentTimeMillis() : -1L);
        BackupUtils.updateTask(item.taskId, values, activity, adapter.database);
        // Reminders are rebuilt after the update so they see the new done state.
        ReminderScheduler.rebuildReminders(activity, adapter.database);
        model.isDone = isChecked;
        adapter.applyRowStyle(holder, model);
        // Only checking writes history and offers deletion; unchecking just reopens the task.
        if (isChecked) {
            TodoRowAdapter.insertHistory(adapter, item.reservationId, item.taskId);
            BackupUtils.showConfirmDeleteDialog(button, activity.getString(R.string.text_delete) + "?", "",
                    new MessageDispatcher(12, this), false);
        }
    }
}
