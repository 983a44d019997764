/*
 * Shows each group as one row split across two parallel vertical columns: a checkbox in cb_rows_ll
 * and a named button in text_rows_ll. onViewCreated reads the rows through AppUtils.getGroupRows,
 * empties both columns and builds fresh views tagged with each row's list index. onResume reads
 * the rows again and rebinds the tagged views in place. Toggling a checkbox goes to
 * GroupItemCheckListener, and pressing a button goes to EditServantClickListener. rootView and
 * dataHelper are shared by both lifecycle methods.
 */
package app.groups.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import gmin.app.reservations.ts.free.R;

import app.backup2.ActionClickListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;

public class GroupsItemFragment extends Fragment {

    /**
     * Null until onViewCreated runs, and onResume returns early while it is null.
     */
    public View rootView;
    public DbHelper dataHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grps_item_grp_fragment, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        dataHelper = new DbHelper(requireActivity());
        rootView = view;

        View btn = view.findViewById(R.id.info_btn);
        btn.setOnClickListener(new ActionClickListener(9, this, view));

        View v = rootView;
        if (dataHelper == null) {
            dataHelper = new DbHelper(requireActivity());
        }

        // The checkbox row height is 96% of edit_text_height, truncated to whole pixels. For
        // example, 48 px gives 46 (from 46.08).
        int h = (int) (getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 0.96f);
        // Each checkbox row gets a top and right margin of formInputLabel_paddingV and is centred
        // vertically.
        LinearLayout.LayoutParams lpCb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h);
        lpCb.setMargins(0,getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV),
                getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV),0);
        lpCb.gravity = Gravity.CENTER_VERTICAL;

        // The spacer is exactly 1 px wide.
        LinearLayout.LayoutParams lpCbCb = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCbCb.setMargins(0,0,0,0);
        lpCbCb.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams lpCbTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpCbTv.setMargins(0,0,0,0);
        lpCbTv.gravity = Gravity.CENTER_VERTICAL;

        // The same height and top margin as the checkbox rows, so each button row lines up with
        // its checkbox in the other column.
        h = (int) (getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 0.96f);
        LinearLayout.LayoutParams lpTvRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        lpTvRow.setMargins(getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV),
                0,0);

        ((LinearLayout) v.findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) v.findViewById(R.id.text_rows_ll)).removeAllViews();
        ArrayList<EmployeeValues> groupsValues;
        // Both columns were just emptied, so running this again rebuilds the rows instead of
        // adding duplicates.
        groupsValues = AppUtils.getGroupRows(requireActivity(), dataHelper);

        // A null list leaves both columns empty.
        if (groupsValues != null) {

            LinearLayout.LayoutParams lpCbIt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpCbIt.gravity = Gravity.CENTER_VERTICAL;
            // The left margin is 73% of dialog_layout_padding, truncated to int.
            lpCbIt.setMargins((int)(getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding) * 0.73f),
                    0, 0,0);

            // Resolved once before the loop and applied to every checkbox.
            int cb_custom = AppUtils.getThemeAttrResId(requireContext(), R.attr.cb_custom);
            for (int i=0; i < groupsValues.size(); i++) {

                EmployeeValues grpVal = groupsValues.get(i);
                // Skipped rows still use up their index, so the tags keep each row's list position
                // and may leave gaps.
                if (grpVal == null || grpVal.values.size() == 0) {
                    continue;
                }

                // getAsInteger returns an Integer, so unboxing throws NullPointerException if the
                // row lacks this column.
                int grpId = grpVal.values.getAsInteger(getString(R.string.tc_cugrp_const_id));
                String grpName = grpVal.values.getAsString(getString(R.string.tc_cugrp_name));

                Context context = requireContext();
                Button button = new Button(context);
                // The "btn_" and "cb_" tags with the list index are how onResume() finds these views
                // again later.
                button.setTag("btn_" + i);
                button.setTextAppearance(R.style.dataForm_labelStyle);
                button.setTextColor(AppUtils.getThemeAttrColor(requireContext(), R.attr.textWhiteColor));
                button.setText(grpName);
                button.setMaxLines(1);
                button.setEllipsize(TextUtils.TruncateAt.END);
                button.setGravity(Gravity.CENTER);
                // The background is chosen from the group's constant id, not from its position in
                // the list.
                button.setBackgroundResource(AppUtils.getServantIconRes(requireContext(), grpId));
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_color_ftbtn, 0);
                button.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight));
                button.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                        getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
                        getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                        getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
                // Unavailable groups (0) are drawn at alpha 0.7, matching what
                // GroupItemCheckListener sets on uncheck.
                if (grpVal.values.getAsInteger(getString(R.string.tc_cugrp_available)) == 0) {
                    button.setAlpha(0.7f);
                } else {
                    button.setAlpha(1f);
                }
                button.setOnClickListener(new EditServantClickListener(this, grpVal, 0));

                GroupCheckBox cb = new GroupCheckBox(requireActivity());
                // The listener writes availability to the row with this id.
                cb.itemId = grpVal.employeeId;
                cb.setTag("cb_" + i);
                cb.setButtonDrawable(cb_custom);
                // The checkbox is checked before its listener is attached, so showing the stored
                // state does not trigger a database write.
                cb.setChecked(grpVal.values.getAsInteger(getString(R.string.tc_cugrp_available)) == 1);
                cb.setOnCheckedChangeListener(new GroupItemCheckListener(this, button, cb, 0));

                // Thin spacer placed to the left of the group button
                CheckBox divider = new CheckBox(requireActivity());
                divider.setWidth(1);
                divider.setBackgroundColor(1122867);

                // Wraps the checkbox so it can take the lpCbIt left margin inside the cb_rows_ll
                // column.
                LinearLayout cbRow = new LinearLayout(requireActivity());
                cbRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                cbRow.setOrientation(LinearLayout.HORIZONTAL);
                cbRow.addView(cb, lpCbIt);
                ((LinearLayout) v.findViewById(R.id.cb_rows_ll)).addView(cbRow, lpCb);

                // Holds the 1 px spacer followed by the group button, which fills the rest of the
                // row.
                LinearLayout textRow = new LinearLayout(requireActivity());
                textRow.setOrientation(LinearLayout.HORIZONTAL);
                textRow.addView(divider, lpCbCb);
                textRow.addView(button, lpCbTv);
                textRow.setPadding(0, 0, 0, 0);
                ((LinearLayout) v.findViewById(R.id.text_rows_ll)).addView(textRow, lpTvRow);
            }
        }
    }

    /**
     * Refreshes names, backgrounds, alpha and check state from the database without rebuilding
     * views, for example after returning from UpdateServantActivity.
     */
    @Override
    public final void onResume() {
        super.onResume();
        View v = rootView;
        // Before onViewCreated has run, there are no views to refresh.
        if (v == null) {
            return;
        }
        if (dataHelper == null) {
            dataHelper = new DbHelper(requireActivity());
        }

        LinearLayout.LayoutParams lpCbIt;
        ArrayList<EmployeeValues> groupsValues;
        groupsValues = AppUtils.getGroupRows(requireActivity(), dataHelper);

        if (groupsValues != null) {
            lpCbIt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpCbIt.gravity = Gravity.CENTER_VERTICAL;
            lpCbIt.setMargins((int)(getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding) * 0.73f), 0,0,0);

            AppUtils.getThemeAttrResId(requireContext(), R.attr.cb_custom);

            for (int i=0; i < groupsValues.size(); i++) {

                EmployeeValues grpVal = groupsValues.get(i);
                if (grpVal == null || grpVal.values.size() == 0) {
                    continue;
                }

                // The views are found by the list index that onViewCreated tagged them with; a group
                // added since has no views yet and is skipped.
                GroupCheckBox cb = ((LinearLayout) v.findViewById(R.id.cb_rows_ll)).findViewWithTag("cb_" + i);
                Button button = ((LinearLayout) v.findViewById(R.id.text_rows_ll)).findViewWithTag("btn_" + i);
                // Views are matched by position, so each tagged view takes the data of whichever
                // row now sits at its index.
                if (cb == null || button == null) {
                    continue;
                }
                int grpId = grpVal.values.getAsInteger(getString(R.string.tc_cugrp_const_id));
                String grpName = grpVal.values.getAsString(getString(R.string.tc_cugrp_name));

                button.setTextColor(AppUtils.getThemeAttrColor(requireContext(), R.attr.textWhiteColor));
                button.setText(grpName);
                button.setBackgroundResource(AppUtils.getServantIconRes(requireContext(), grpId));
                if (grpVal.values.getAsInteger(getString(R.string.tc_cugrp_available)) == 0) {
                    button.setAlpha(0.7f);
                } else {
                    button.setAlpha(1f);
                }
                button.setOnClickListener(new EditServantClickListener(this, grpVal, 1));

                // The listener is detached while setChecked runs, so showing the stored value does
                // not write it back or change alpha through the listener. It is then reattached
                // with the current button.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(grpVal.values.getAsInteger(getString(R.string.tc_cugrp_available)) == 1);
                cb.setOnCheckedChangeListener(new GroupItemCheckListener(this, button, cb, 1));
            }
        }
    }
}
