package app.todo.tasks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import app.permission.PermissionChecker;
import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;

/**
 * Answer of the hints that the task editor shows before saving a task with a reminder: kind 1
 * opens the app's notification settings, kind 2 (also built with a PermissionChecker) the
 * battery-optimisation settings, so that the user can allow what the reminder needs.
 */
public final class ActionListener implements Handler.Callback {
    public final CreateTaskActivity activity;
    public final int kind;
    public final PermissionChecker checker;

    public ActionListener(CreateTaskActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        // Kind 1 needs no checker, so the field stays null.
        this.checker = null;
    }

    public ActionListener(CreateTaskActivity activity, PermissionChecker checker) {
        this.activity = activity;
        this.kind = 2;
        this.checker = checker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message content is never read: any answer runs this kind's action and is reported
        // handled.
        switch (kind) {
            case 1: {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                // Request code 9999 comes back to the editor's onActivityResult when the user
                // returns.
                activity.startActivityForResult(intent, 9999);
                return true;
            }
            // Every kind other than 1, including one built without a checker, goes through the
            // static check.
            default:
                PermissionChecker.check(activity);
                return true;
        }
    }
}
