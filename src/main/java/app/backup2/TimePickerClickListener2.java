/*
 * Handles clicks in a TimePickerDlgAct, with the mode choosing the action: confirm the dialog,
 * select an hour button, or select a minute button. Confirming returns the picked and initial
 * times to the caller and closes the dialog. Selecting resets every indexed button in the hour or
 * minute list to the off style, marks the clicked one as on, updates the dialog header, and
 * scrolls that list to the button.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.TimePickerDlgAct;

public final class TimePickerClickListener2 implements View.OnClickListener {
    public final int mode;
    public final TimePickerDlgAct activity;

    public TimePickerClickListener2(TimePickerDlgAct timePickerDlgAct, int mode) {
        this.mode = mode;
        this.activity = timePickerDlgAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TimePickerDlgAct dialog = this.activity;
                Intent intent = new Intent();
                // setResult(-1) is Activity.RESULT_OK. The extras svi, h, m, fh and fm carry the
                // saved index, the picked hour and minute, and the initial hour and minute.
                intent.putExtra("svi", dialog.savedIndex);
                intent.putExtra("h", dialog.selectedHour);
                intent.putExtra("m", dialog.selectedMinute);
                intent.putExtra("fh", dialog.initialHour);
                intent.putExtra("fm", dialog.initialMinute);
                dialog.setResult(-1, intent);
                dialog.finish();
                return;
            case 1:
                TimePickerDlgAct hourDialog = this.activity;
                Activity hourActivity = hourDialog.self;
                // The container is looked up again on every access. Only IndexedButton2 children
                // are restyled, and any other child is skipped.
                for (int i = 0; i < ((LinearLayout) hourActivity.findViewById(R.id.hr_ll)).getChildCount(); i++) {
                    if (((LinearLayout) hourActivity.findViewById(R.id.hr_ll)).getChildAt(i) instanceof IndexedButton2) {
                        IndexedButton2 hourButton = (IndexedButton2) ((LinearLayout) hourActivity.findViewById(R.id.hr_ll)).getChildAt(i);
                        hourButton.setBackgroundResource(R.drawable.timepicker_item_off_selector);
                        // Style 0 is Typeface.NORMAL for both off and on buttons, so only the
                        // background and text colour mark the selection.
                        hourButton.setTypeface(null, 0);
                        hourButton.setTextColor(TimePickerDlgAct.offTextColor);
                    }
                }
                // The clicked view must be an IndexedButton2, otherwise the cast throws
                // ClassCastException.
                IndexedButton2 selectedHour = (IndexedButton2) view;
                selectedHour.setBackgroundResource(AppUtils.getThemeAttrResId(hourActivity, R.attr.timepickerItemOnBackground));
                selectedHour.setTypeface(null, 0);
                selectedHour.setTextColor(TimePickerDlgAct.onTextColor);
                // Header slot 0 receives the hour button's index.
                hourDialog.updateHeader(selectedHour.index, 0);
                ((ScrollView) hourActivity.findViewById(R.id.hr_sv)).scrollTo(0, selectedHour.getTop() - ((int) (((float) selectedHour.getHeight()) * 1.5f)));
                return;
            // Any mode other than 0 or 1 handles the minute list the same way and updates header
            // slot 1.
            default:
                TimePickerDlgAct minuteDialog = this.activity;
                Activity minuteActivity = minuteDialog.self;
                for (int i = 0; i < ((LinearLayout) minuteActivity.findViewById(R.id.mins_ll)).getChildCount(); i++) {
                    if (((LinearLayout) minuteActivity.findViewById(R.id.mins_ll)).getChildAt(i) instanceof IndexedButton2) {
                        IndexedButton2 minuteButton = (IndexedButton2) ((LinearLayout) minuteActivity.findViewById(R.id.mins_ll)).getChildAt(i);
                        minuteButton.setBackgroundResource(R.drawable.timepicker_item_off_selector);
                        minuteButton.setTypeface(null, 0);
                        minuteButton.setTextColor(TimePickerDlgAct.offTextColor);
                    }
                }
                IndexedButton2 selectedMinute = (IndexedButton2) view;
                selectedMinute.setBackgroundResource(AppUtils.getThemeAttrResId(minuteActivity, R.attr.timepickerItemOnBackground));
                selectedMinute.setTypeface(null, 0);
                selectedMinute.setTextColor(TimePickerDlgAct.onTextColor);
                minuteDialog.updateHeader(selectedMinute.index, 1);
                ((ScrollView) minuteActivity.findViewById(R.id.mins_sv)).scrollTo(0, selectedMinute.getTop() - ((int) (((float) selectedMinute.getHeight()) * 1.5f)));
                return;
        }
    }
}
