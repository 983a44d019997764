package app.todo.tasks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.absences.ui.MessageDispatcher;
import app.backup2.BackupUtils;
import app.backup2.DatePickerHelper;
import app.backup2.TimePickerHelper;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;

/**
 * Buttons of the task editor, by kind: 0 reminder choice, 1 delete (after a confirmation), 2 save,
 * 3 the task's files, 4 cancel, 5 date, 6 time, 7/8 a dash line or a date stamp in the
 * description, 9/10 the same in the progress note. As a Handler.Callback, kind 0 receives the
 * picked reminder (minutes in arg1, label in obj) and kind 1 the answer of the delete confirmation.
 * The picked date and time come back through MessageDispatcher 10 and 11.
 */
public final class CreateTaskHolder implements View.OnClickListener, Handler.Callback {
    public final CreateTaskActivity activity;
    public final int kind;

    public CreateTaskHolder(CreateTaskActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CreateTaskActivity self = activity.self;
        Calendar calendar = Calendar.getInstance();
        switch (kind) {
            case 0:
                // The button ids in this order make up the popup, and the pick comes back to
                // handleMessage as kind 0.
                BackupUtils.showPopupButtons(R.layout.sel_rmd_dlg, this, view, self, self.getString(R.string.text_Remind),
                        new int[]{R.id.btn_normd, R.id.rmd_5m, R.id.rmd_15m, R.id.rmd_30m, R.id.rmd_1h, R.id.rmd_2h, R.id.rmd_4h, R.id.rmd_1d8, R.id.rmd_1d11, R.id.rmd_1d16, R.id.rmd_1d19});
                return;
            case 1:
                // This holder answers the confirmation itself, so its kind must be 1 for
                // handleMessage to act on it.
                BackupUtils.showConfirmDeleteDialog(view, "?", "", this, false);
                return;
            case 2:
                // Saving reuses the activity's own button handling, as if its OK button had been
                // pressed.
                CreateTaskActivity.handleButtonClick(activity, R.id.ok_btn);
                return;
            case 3:
                // Files belong to a stored task, so a new task has to be saved first.
                if (activity.taskId == -1L) {
                    return;
                }
                Intent intent = new Intent(self, ActWellaVia.class);
                intent.putExtra("pid", activity.taskId);
                intent.putExtra("pt", 108);
                activity.startActivity(intent);
                return;
            case 4:
                activity.finish();
                return;
            case 5:
                // The date picker starts from the current due time, and the chosen date returns
                // through MessageDispatcher 10.
                calendar.setTimeInMillis(activity.dueTime);
                new DatePickerHelper().showDatePicker(self, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), R.id.date_btn, new MessageDispatcher(10, this), view);
                return;
            case 6:
                // The time picker also starts from the due time, and its answer returns through
                // MessageDispatcher 11.
                calendar.setTimeInMillis(activity.dueTime);
                new TimePickerHelper().showDialog(self, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        5, -1, -1, R.id.time_btn, new MessageDispatcher(11, this), (TextView) view);
                return;
            case 7:
                ((EditText) activity.findViewById(R.id.desc_text)).append("\n------\n");
                return;
            case 8:
                appendTimeStamp((EditText) activity.findViewById(R.id.desc_text));
                return;
            case 9:
                ((EditText) activity.findViewById(R.id.progress_note)).append("\n------\n");
                return;
            // Kind 10 and any unlisted kind stamp the progress note.
            default:
                appendTimeStamp((EditText) activity.findViewById(R.id.progress_note));
                return;
        }
    }

    /**
     * Appends " * date  time *  " in the device locale's formats.
     */
    private void appendTimeStamp(EditText editText) {
        // Both formats follow the device's date and time settings rather than a fixed pattern.
        DateFormat df = android.text.format.DateFormat.getDateFormat(activity.getApplicationContext());
        DateFormat tf = android.text.format.DateFormat.getTimeFormat(activity.getApplicationContext());
        editText.append(" * " + df.format(new Date()) + "  " + tf.format(new Date()) + " *  ");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 0:
                // A null obj leaves the reminder unchanged.
                if (msg.obj != null) {
                    // arg1 carries the picked minutes, stored as the activity's reminder mode.
                    activity.reminderMode = msg.arg1;
                    ((TextView) activity.findViewById(R.id.rsv_rmdmins_btn)).setText((String) msg.obj);
                    // The icon is refreshed after the mode is set, so it shows the new choice.
                    activity.updateReminderIcon();
                }
                return true;
            case 1:
                // Only the OK button deletes; any other answer leaves the task as it is.
                if (msg.arg1 == R.id.ok_btn) {
                    CreateTaskActivity.handleButtonClick(activity, R.id.delete_btn);
                }
                return true;
            default:
                // Other kinds take no messages and report them unhandled.
                return false;
        }
    }
}
