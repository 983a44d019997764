/*
 * On each toggle, stores the group's availability and dims or restores the paired button. Checked
 * writes 1 to the tc_cugrp_available column and sets alpha 1.0. Unchecked writes 0 and sets alpha
 * 0.7, the same dimming GroupsItemFragment applies when it first draws a row. Each change is
 * written at once through AppUtils.updateGroup. Modes 0 and 1 share the same code.
 */
package app.groups.ui;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import gmin.app.reservations.ts.free.ActGroupMenuItems;
import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;
import app.backup2.LongTagCheckBox;

/**
 * Writes a group's availability flag whenever its checkbox toggles. Modes 0 and 1 expect a
 * GroupsItemFragment owner with a GroupCheckBox; any other mode expects an ActGroupMenuItems owner
 * with a LongTagCheckBox.
 */
public final class GroupItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Typed as Object because two different owner classes are accepted. It is cast only when a
     * toggle arrives, so a wrong owner for the mode fails with ClassCastException at that moment,
     * not at construction.
     */
    public final Object owner;
    /**
     * The button whose alpha mirrors the checkbox state.
     */
    public final Button button;
    public final CheckBox checkBox;

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        switch (this.mode) {
            case 0:
                ContentValues values = new ContentValues();
                GroupsItemFragment fragment = (GroupsItemFragment) this.owner;
                Button button = this.button;
                // Despite its name, this holds the group id taken from GroupCheckBox.itemId, not
                // the check state.
                long checked = ((GroupCheckBox) this.checkBox).itemId;
                if (!isChecked) {
                    values.put(fragment.getString(R.string.tc_cugrp_available), 0);
                    button.setAlpha(0.7f);
                } else {
                    values.put(fragment.getString(R.string.tc_cugrp_available), 1);
                    button.setAlpha(1.0f);
                }
                // requireActivity throws IllegalStateException if the toggle arrives while the
                // fragment is detached.
                AppUtils.updateGroup(checked, values, fragment.requireActivity(), fragment.dataHelper);
                return;
            case 1:
                ContentValues values2 = new ContentValues();
                GroupsItemFragment fragment2 = (GroupsItemFragment) this.owner;
                Button button2 = this.button;
                long checked2 = ((GroupCheckBox) this.checkBox).itemId;
                if (!isChecked) {
                    values2.put(fragment2.getString(R.string.tc_cugrp_available), 0);
                    button2.setAlpha(0.7f);
                } else {
                    values2.put(fragment2.getString(R.string.tc_cugrp_available), 1);
                    button2.setAlpha(1.0f);
                }
                AppUtils.updateGroup(checked2, values2, fragment2.requireActivity(), fragment2.dataHelper);
                return;
            default:
                ContentValues values3 = new ContentValues();
                ActGroupMenuItems activity = (ActGroupMenuItems) this.owner;
                Button button3 = this.button;
                // In this branch the group id comes from the LongTagCheckBox tag field, not
                // from itemId.
                long groupId = ((LongTagCheckBox) this.checkBox).tag;
                if (!isChecked) {
                    values3.put(activity.getString(R.string.tc_cugrp_available), 0);
                    button3.setAlpha(0.7f);
                } else {
                    values3.put(activity.getString(R.string.tc_cugrp_available), 1);
                    button3.setAlpha(1.0f);
                }
                // The activity supplies its own self and dbHelper fields here, where the fragment
                // branches pass requireActivity() and dataHelper.
                AppUtils.updateGroup(groupId, values3, activity.self, activity.dbHelper);
                return;
        }
    }

    /**
     * Argument order is owner, button, checkbox, mode. The checkbox must be the subclass that the
     * mode will cast it to.
     */
    public GroupItemCheckListener(Object obj, Button button, CheckBox cb, int i) {
        this.mode = i;
        this.owner = obj;
        this.button = button;
        this.checkBox = cb;
    }
}
