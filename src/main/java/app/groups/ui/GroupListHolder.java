package app.groups.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.DragStartListener;
import app.backup2.EmployeeValues;
import app.backup2.ListDragListener;

/**
 * Second page of the groups pager: the groups as a list of buttons whose order is changed by drag
 * and drop. ListDragListener (mode 1) records the dragged and the target index, asks for the move
 * on drop and stores each group's index as its list position when the drag ends.
 */
public class GroupListHolder extends Fragment {

    public DbHelper dbHelper;
    public LinearLayout itemsLayout;
    /**
     * Group ids in the order shown; the index of an id is the list position it gets stored with.
     */
    public long[] groupIds = new long[0];
    /**
     * labels, constIds and available run parallel to groupIds: entry i of each belongs to group i.
     */
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Integer> constIds = new ArrayList<>();
    public final ArrayList<Integer> available = new ArrayList<>();
    /**
     * -1 means no drag index. moveItem ignores negative indexes.
     */
    public int dragSourceIndex = -1;
    public int dragTargetIndex = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        itemsLayout = new LinearLayout(requireContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setId(R.id.items_list_ll);
        scrollView.addView(itemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A helper set before the view is made is kept. onDestroy closes it either way.
        if (dbHelper == null) {
            dbHelper = new DbHelper(requireActivity());
        }
        loadGroups();
        populateList();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first page may have renamed groups or changed their availability.
        if (itemsLayout != null) {
            // onResume also follows the first onViewCreated, so on start the groups are read
            // twice.
            loadGroups();
            populateList();
        }
    }

    @Override
    public final void onDestroy() {
        // Closes only this fragment's own helper. Other screens keep their own instances.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    /**
     * Reads the groups in their stored list order.
     */
    public final void loadGroups() {
        ArrayList rows = AppUtils.getGroupRows(requireActivity(), dbHelper);
        labels.clear();
        constIds.clear();
        available.clear();
        groupIds = new long[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            EmployeeValues row = (EmployeeValues) rows.get(i);
            groupIds[i] = row.employeeId;
            labels.add(row.values.getAsString(getString(R.string.tc_cugrp_name)));
            Integer constId = row.values.getAsInteger(getString(R.string.tc_cugrp_const_id));
            // A missing const id becomes -1 and is passed on to getServantIconRes.
            constIds.add(constId == null ? -1 : constId);
            Integer avail = row.values.getAsInteger(getString(R.string.tc_cugrp_available));
            // A missing availability counts as available. Only 0 shows the inactive look.
            available.add(avail == null ? 1 : avail);
        }
    }

    /**
     * Moves the dragged group from dragSourceIndex to dragTargetIndex, the entries between them
     * shifting by one, and shows the new order.
     */
    public final void moveItem() {
        int from = dragSourceIndex;
        int to = dragTargetIndex;
        // Indexes out of range, for example after a reload has shortened the list, leave the order
        // unchanged.
        if (from < 0 || to < 0 || from >= groupIds.length || to >= groupIds.length || from == to) {
            return;
        }
        long movedId = groupIds[from];
        // remove(int) takes the entry by index, not by value, even on the Integer lists. Removing
        // and then adding at to gives the same order as the array shift below.
        String movedLabel = labels.remove(from);
        Integer movedConst = constIds.remove(from);
        Integer movedAvail = available.remove(from);
        if (from < to) {
            // Example: [A,B,C,D] from 1 to 3 becomes [A,C,D,D], then B goes into slot 3, giving
            // [A,C,D,B].
            System.arraycopy(groupIds, from + 1, groupIds, from, to - from);
        } else {
            // Example: [A,B,C,D] from 3 to 1 becomes [A,B,B,C], then D goes into slot 1, giving
            // [A,D,B,C].
            System.arraycopy(groupIds, to, groupIds, to + 1, from - to);
        }
        groupIds[to] = movedId;
        labels.add(to, movedLabel);
        constIds.add(to, movedConst);
        available.add(to, movedAvail);
        // Only the screen changes here. Nothing is written to the database.
        populateList();
    }

    /**
     * One draggable button per group, in the order of groupIds.
     */
    public final void populateList() {
        if (itemsLayout == null) {
            return;
        }
        itemsLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV);
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < groupIds.length; i++) {
            IdButton button = new IdButton(requireContext());
            // Each move rebuilds the list, so every button's index matches its current slot in
            // groupIds.
            button.index = i;
            button.setTextAppearance(R.style.dataForm_labelStyle);
            button.setSingleLine();
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setText(labels.get(i));
            button.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
            // An unavailable group is shown with the inactive background and gray text.
            if (available.get(i) == 0) {
                button.setBackgroundResource(R.drawable.service_inactive_selector);
                button.setTextColor(AppUtils.getThemeAttrColor(requireContext(), R.attr.textGrayColor));
            } else {
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(AppUtils.getServantIconRes(requireContext(), constIds.get(i)));
            }
            // The drag carries the tag as plain text, as in SetGrpListPositionAct.
            button.setTag("TDR_" + groupIds[i]);
            button.setOnLongClickListener(new DragStartListener(0));
            button.setOnDragListener(new ListDragListener(1, this));
            itemsLayout.addView(button, lp);
        }
    }
}
