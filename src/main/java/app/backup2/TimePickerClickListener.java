/*
 * Marks one button as selected in the time picker's hour or minute column: kind 0 works on the
 * hour column and any other kind on the minute column. Each TimePickerItemButton in the column is
 * first reset to the off style. The clicked button then gets the themed on background and the on
 * colour, the owner's header is updated with the button's index, and the column scrolls toward it.
 */
package app.backup2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import gmin.app.reservations.ts.free.R;

public final class TimePickerClickListener implements View.OnClickListener {

    public final TimePickerHelper owner;
    public final View root;
    public final Activity activity;
    public final int kind;

    public TimePickerClickListener(TimePickerHelper owner, View root, Activity activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.root = root;
        this.activity = activity;
    }

    @Override
    public final void onClick(View rootView) {
        if (kind == 0) {
            // Hour
            for (int i = 0; i < ((LinearLayout) root.findViewById(R.id.hr_ll)).getChildCount(); i++) {
                if (((LinearLayout) root.findViewById(R.id.hr_ll)).getChildAt(i) instanceof TimePickerItemButton) {
                    TimePickerItemButton button = (TimePickerItemButton) ((LinearLayout) root.findViewById(R.id.hr_ll)).getChildAt(i);
                    // off selector
                    button.setBackgroundResource(R.drawable.timepicker_item_off_selector);
                    button.setTypeface(null, Typeface.NORMAL);
                    button.setTextColor(owner.offTextColor);
                }
            }

            // The clicked view must be a TimePickerItemButton, or the cast fails.
            TimePickerItemButton button = (TimePickerItemButton) rootView;
            button.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.timepickerItemOnBackground));
            button.setTypeface(null, Typeface.NORMAL);
            button.setTextColor(owner.onTextColor);

            // updateHeader receives the button's index, not its text, with 0 for this hour branch.
            // The scroll puts the button's top one and a half heights below the view's top; a top
            // of 400 px and a height of 40 px scrolls to 340.
            owner.updateHeader(activity, root, button.index, 0);
            ((ScrollView) root.findViewById(R.id.hr_sv)).scrollTo(0, button.getTop() - (int) (button.getHeight() * 1.5f));
        } else {
            // Min
            for (int i = 0; i < ((LinearLayout) root.findViewById(R.id.mins_ll)).getChildCount(); i++) {
                if (((LinearLayout) root.findViewById(R.id.mins_ll)).getChildAt(i) instanceof TimePickerItemButton) {
                    TimePickerItemButton button = (TimePickerItemButton) ((LinearLayout) root.findViewById(R.id.mins_ll)).getChildAt(i);
                    // off selector
                    button.setBackgroundResource(R.drawable.timepicker_item_off_selector);
                    button.setTypeface(null, Typeface.NORMAL);
                    button.setTextColor(owner.offTextColor);
                }
            }

            // Same steps as the hour branch, but kind 1 is passed to updateHeader and the minute
            // scroll view is used.
            TimePickerItemButton button = (TimePickerItemButton) rootView;
            button.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.timepickerItemOnBackground));
            button.setTypeface(null, Typeface.NORMAL);
            button.setTextColor(owner.onTextColor);

            owner.updateHeader(activity, root, button.index, 1);
            ((ScrollView) root.findViewById(R.id.mins_sv)).scrollTo(0, button.getTop() - (int) (button.getHeight() * 1.5f));
        }
    }
}
