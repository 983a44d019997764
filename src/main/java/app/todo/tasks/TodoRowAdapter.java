/*
 * Shows to-do tasks and their linked reservations as RecyclerView rows, one per ListItem in a
 * static list that all instances share. On each bind it loads the task, and any reservation, from
 * the database and counts whole days from today to the due moment. Rows that fail to load or fall
 * outside the chosen day window are hidden. onBindViewHolder fills a RowModel, writes it into the
 * row's views, shows details for expanded items, and then hands the model to applyRowStyle for
 * colours and alpha; clearRow is the shared path that detaches listeners and hides a row.
 * insertHistory copies a finished reservation or task into history tables and opens a
 * closing-comment dialog, and buildLabel picks a reservation's title text from a stored config
 * option.
 */
package app.todo.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CommonUtils;
import app.backup2.DbHelper;
import app.backup2.KeyValue;
import app.config.AppDatabaseSetup;
import app.filter.FadeAnimationListener;
import app.filter.RowFadeListener;
import app.permission.ReservationViewHelper;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.history.DlgAddHistClosingComment;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Adapter listing to-do tasks and reservations as rows.
 */
public final class TodoRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for every string, theme and database lookup made while binding; buildLabel and
     * ReservationViewHelper also receive it.
     */
    public final ToDoTasksActivity activity;
    public final DbHelper database;
    /**
     * Static, so every adapter instance shares one list, and building a new adapter replaces it.
     * Each element is cast to ListItem, and a null list counts as zero items in getItemCount.
     */
    public static      ArrayList           items;
    /**
     * Maps a reservation group id to a value that applyRowStyle casts to Integer and sets as the
     * swatch background. It is loaded once in the constructor, so later group changes are only
     * seen by a new adapter.
     */
    public static      HashMap  groupColors;
    /**
     * Maps a reservation group id to the group name that buildLabel can return as a row title.
     */
    public static      HashMap  groupNames;

    /**
     * Sets how far from today a row may be and still show: 1 means today only, 2 within one day, 3
     * within seven, 4 within 31, and any other value shows every row.
     */
    public static int                 dayWindow;
    /**
     * Colours for the day-count text, picked by dayDiff in applyRowStyle: 0 uses today, a negative
     * count uses past, 1 uses soon, and 2 or more uses future.
     */
    public final int todayColor;
    public final int futureColor;
    public final int pastColor;
    public final int soonColor;

    /**
     * Only a row bound at this position plays the expand or collapse fade; -1 matches no position.
     */
    public int expandedPos = -1;
    /**
     * One animation object per direction is shared by all rows, so starting it on one row restarts
     * the same instance; fade-in lasts 350 ms and fade-out 120 ms.
     */
    public final AlphaAnimation fadeIn;
    public final AlphaAnimation fadeOut;

    /**
     * Stores the shared list and window, then loads both group maps and the four day colours once,
     * so later changes to groups or theme need a new adapter.
     */
    public TodoRowAdapter(ToDoTasksActivity activity0, DbHelper db,
                          ArrayList items0, int dayWindow0) {
        activity = activity0; database = db;
        items        = items0;   dayWindow = dayWindow0;
        groupColors   = AppUtils.getGroupConstIdMap(activity, db);
        groupNames = AppUtils.getGroupNameMap  (activity, db);
        pastColor   = AppUtils.getThemeAttrColor(activity, R.attr.textColor_d1);
        todayColor  = AppUtils.getThemeAttrColor(activity, R.attr.textColor_d2);
        soonColor = AppUtils.getThemeAttrColor(activity, R.attr.textColor_d4);
        futureColor = AppUtils.getThemeAttrColor(activity, R.attr.textColor_r7);
        fadeIn  = new AlphaAnimation(0f, 1f); fadeIn.setDuration(350);
        fadeIn.setAnimationListener(new FadeAnimationListener(1));
        // fadeOut gets its listener at the point of use, because RowFadeListener needs the
        // container it is fading.
        fadeOut = new AlphaAnimation(1f, 0f);  fadeOut.setDuration(120);
    }

    @Override public int getItemCount() { return items == null ? 0 : items.size(); }

    /**
     * Every row uses the same layout. Its root is cast to LinearLayout, because binding and
     * clearRow both reach the row through holder.rowView.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.todolist_row, parent, false);
        TodoRowHolder vh = new TodoRowHolder(v);
        vh.rowView = v;
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stays null unless the task loads, any linked reservation loads, the day count stays
        // within the guard and the row falls inside the window.
        RowModel model = null;
        TodoRowHolder rowHolder = (TodoRowHolder) holder;
        if(position <= 0 || position < items.size()) {
            Context ctx1 = activity;
            if (ctx1 != null) {
                DbHelper dbHelper1 = database;
                if (dbHelper1 != null) {
                    // The task is reloaded from the database on every bind, so a row shows current
                    // data without rebuilding the list; a missing or empty record leaves model
                    // null.
                    ContentValues todoTask = BackupUtils.loadTodoTask(((ListItem) items.get(position)).taskId, ctx1, dbHelper1);
                    if (todoTask != null && todoTask.size() != 0) {
                        String empName;
                        String vehicleRegNo;
                        ContentValues rsv;
                        // A task tied to a reservation whose record is missing or empty leaves the
                        // row unbound and returns early. The row is cleared and hidden first.
                        if (((ListItem) items.get(position)).reservationId != -1L) {
                            ContentValues rsv2 = BackupUtils.loadReservation(((ListItem) items.get(position)).reservationId, ctx1, dbHelper1);
                            if (rsv2 == null || rsv2.size() == 0) {
                                clearRow(rowHolder);
                                return;
                            } else {
                                empName = BackupUtils.employeeName(rsv2.getAsLong(ctx1.getString(R.string.tc_rsv_emp_id)), ctx1, dbHelper1);
                                // The vehicle lookup runs only for a non-negative vehicle id; a
                                // negative id leaves the registration number null.
                                vehicleRegNo = rsv2.getAsLong(ctx1.getString(R.string.tc_rsv_vehicle_id)) >= 0L
                                        ? BackupUtils.getVehicleRegistrationNo(rsv2.getAsLong(ctx1.getString(R.string.tc_rsv_vehicle_id)), ctx1, dbHelper1)
                                        : null;
                                rsv = rsv2;
                            }
                        } else {
                            rsv = null;
                            empName      = null;
                            vehicleRegNo = null;
                        }

                        // Build row data
                        long     taskID   = ((ListItem) items.get(position)).taskId;
                        long     rsvMainId = ((ListItem) items.get(position)).subitemId;
                        long     rsvId    = ((ListItem) items.get(position)).reservationId;
                        // Starts as now, is overwritten with the due moment below, and is then
                        // moved day by day to count dayDiff.
                        Calendar calToday = Calendar.getInstance();

                        // todayMax ends up as 23:59:59 of yesterday, and tomorrowMax, one day
                        // later, as 23:59:59 of today; the millisecond field keeps its current
                        // value in both.
                        Calendar maxCal = Calendar.getInstance();
                        maxCal.add(Calendar.DAY_OF_MONTH, -1);
                        maxCal.set(Calendar.HOUR_OF_DAY, 23);
                        maxCal.set(Calendar.MINUTE, 59);
                        maxCal.set(Calendar.SECOND, 59);
                        long todayMax = maxCal.getTimeInMillis();

                        maxCal.add(Calendar.DAY_OF_MONTH, 1);
                        long tomorrowMax = maxCal.getTimeInMillis();

                        long dueTs;
                        // A task linked to a reservation but not to a sub-item takes its due
                        // moment from the reservation's date and start time at second 1. Every
                        // other task uses its stored due timestamp. If that reservation can't be
                        // loaded, the due moment becomes -1 ms.
                        if (todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_rsv_id)) != -1L
                                && todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_subitem_id)) == -1L) {
                            ContentValues rsv3 = BackupUtils.loadReservation(
                                    todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_rsv_id)), ctx1, dbHelper1);
                            if (rsv3 == null) {
                                dueTs = -1L;
                            } else {
                                Calendar mainRsvCal = Calendar.getInstance();
                                mainRsvCal.set(Calendar.YEAR,
                                        rsv3.getAsInteger(ctx1.getString(R.string.tc_rsv_year)));
                                mainRsvCal.set(Calendar.MONTH,
                                        rsv3.getAsInteger(ctx1.getString(R.string.tc_rsv_month)));
                                mainRsvCal.set(Calendar.DAY_OF_MONTH,
                                        rsv3.getAsInteger(ctx1.getString(R.string.tc_rsv_day)));
                                mainRsvCal.set(Calendar.HOUR_OF_DAY,
                                        rsv3.getAsInteger(ctx1.getString(R.string.tc_rsv_hour)));
                                mainRsvCal.set(Calendar.MINUTE,
                                        rsv3.getAsInteger(ctx1.getString(R.string.tc_rsv_minute)));
                                mainRsvCal.set(Calendar.SECOND, 1);
                                long ts = mainRsvCal.getTimeInMillis();
                                dueTs = ts;
                            }
                            calToday.setTimeInMillis(dueTs);
                        } else {
                            calToday.setTimeInMillis(todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_due_ts)));
                        }

                        // The time label is read from the due moment before the loop below shifts
                        // it; that loop only adds whole days.
                        String timeLabel = BackupUtils.formatTime(ctx1,
                                calToday.get(Calendar.HOUR_OF_DAY),
                                calToday.get(Calendar.MINUTE));
                        // Worked example: a task due tomorrow at 09:00 is past tomorrowMax, and
                        // one step back reaches today at 09:00, so dayDiff is 1. One due three
                        // days ago at 09:00 needs three steps forward to pass todayMax, so dayDiff
                        // is -3. Any time today leaves it at 0.
                        int dayDiff = 0;

                        if (calToday.getTimeInMillis() > tomorrowMax) {
                            // Each pass moves one day. Passes beyond guard 5370 break before
                            // counting, so the count stops at 5371 and any count above 5370 clears
                            // the row.
                            for (int guard = 0; calToday.getTimeInMillis() > tomorrowMax; guard++) {
                                calToday.add(Calendar.DAY_OF_MONTH, -1);
                                if (guard > 5370) break;
                                dayDiff++;
                            }
                            if (dayDiff > 5370) { clearRow(rowHolder); return; }
                        } else if (calToday.getTimeInMillis() < todayMax) {
                            // This is the same stepping for past due moments; a due moment of -1
                            // ms lies decades back, so it reaches the guard and the row is
                            // cleared.
                            for (int guard = 0; calToday.getTimeInMillis() < todayMax; guard++) {
                                calToday.add(Calendar.DAY_OF_MONTH, 1);
                                if (guard > 5370) break;
                                dayDiff--;
                            }
                            if (dayDiff < -5370) { clearRow(rowHolder); return; }
                        }

                        boolean inWindow = false;
                        // Example: dayWindow 3 with dayDiff -8 leaves inWindow false, so model
                        // stays null and the row is hidden.
                        switch (dayWindow) {
                            case 1: inWindow = dayDiff == 0; break;
                            case 2: inWindow = dayDiff >= -1  && dayDiff <= 1;  break;
                            case 3: inWindow = dayDiff >= -7  && dayDiff <= 7;  break;
                            case 4: inWindow = dayDiff >= -31 && dayDiff <= 31; break;
                            default: inWindow = true; break;
                        }

                        if (inWindow) {

                            // Build the display title (use resource/group/employee label when available)
                            String displayTitle;
                            String rsvDesc     = "";
                            String rsvProgress = "";
                            long   groupConstId = -1L;

                            String groupName = null;
                            // A reservation row takes its group, vehicle, title and persons from
                            // the reservation and lets buildLabel choose the title; the
                            // description and progress come from the reservation notes.
                            if (rsv != null) {
                                groupConstId = rsv.getAsLong(ctx1.getString(R.string.tc_rsv_grp_id));
                                groupName    = (String) groupNames.get(groupConstId);

                                String regNo   = BackupUtils.getVehicleRegistrationNo(
                                        rsv.getAsLong(ctx1.getString(R.string.tc_rsv_vehicle_id)), ctx1, dbHelper1);
                                String rsvTitle   = rsv.getAsString(ctx1.getString(R.string.tc_rsv_title));
                                String personsList = rsv.getAsString(ctx1.getString(R.string.tc_rsv_persons_list));
                                displayTitle = buildLabel(activity, database, groupName, rsvTitle, personsList, regNo);
                                rsvDesc      = rsv.getAsString(ctx1.getString(R.string.tc_rsv_note));
                                rsvProgress  = rsv.getAsString(ctx1.getString(R.string.tc_rsv_progress_note));
                            } else {
                                displayTitle = todoTask.getAsString(ctx1.getString(R.string.tc_todotask_title));
                                rsvDesc      = todoTask.getAsString(ctx1.getString(R.string.tc_todotask_desc));
                                rsvProgress  = todoTask.getAsString(ctx1.getString(R.string.tc_todotask_progress));
                            }

                            // The length test uses the trimmed title but the cut uses the
                            // untrimmed one; a 52-character title becomes its first 40 characters
                            // followed by " ...".
                            if (displayTitle.trim().length() > 40) {
                                displayTitle = displayTitle.substring(0, 40) + " ...";
                            }

                            // The bell shows only for a task with no reservation, a reminder mode
                            // other than -1 and no done timestamp.
                            boolean hasReminder = todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_rsv_id)) == -1L
                                    && todoTask.getAsInteger(ctx1.getString(R.string.tc_todotask_reminder_mode)) != -1
                                    && todoTask.getAsLong(ctx1.getString(R.string.tc_todotask_done_ts)) == -1L;

                            // Done means the stored flag equals 1. hasTime marks a row backed by a
                            // loaded reservation, and it later decides whether the group swatch
                            // can appear.
                            boolean isDone  = todoTask.getAsInteger(ctx1.getString(R.string.tc_todotask_done)) == 1;
                            boolean hasTime = rsv != null;

                            model = new RowModel();
                            model.timeLabel = timeLabel;
                            model.employeeName = empName;
                            model.title = displayTitle;
                            model.description = rsvDesc;
                            model.progress = rsvProgress;
                            model.vehicleRegNo = vehicleRegNo;
                            model.groupId = groupConstId;
                            model.dayDiff = dayDiff;
                            model.isReservation = hasTime;
                            model.hasReminder = hasReminder;
                            model.isDone = isDone;
                        }
                    }
                }
            }
        }

        // Any skipped case above (a missing task or reservation, a day count beyond the guard, or
        // a row outside the window) leaves the model null, so the row is cleared and hidden.
        if (model == null) { clearRow(rowHolder); return; }

        String vehicleRegNo1 = model.vehicleRegNo;
        String timeLabel = model.timeLabel;
        long dayDiff = model.dayDiff;
        // rsvDesc holds the progress text, not the description, and fills the description line of
        // expanded task details.
        String rsvDesc = model.progress;


        LinearLayout v = rowHolder.rowView;
        // Each header view is made visible first, because a recycled row may have been hidden by
        // clearRow.
        v.setVisibility(View.VISIBLE);
        v.findViewById(R.id.dys_tv).setVisibility(View.VISIBLE);
        v.findViewById(R.id.time_tv).setVisibility(View.VISIBLE);
        v.findViewById(R.id.grpColor_iv).setVisibility(View.VISIBLE);
        v.findViewById(R.id.bell_ico_iv).setVisibility(View.VISIBLE);
        v.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        v.findViewById(R.id.resource_tv).setVisibility(View.VISIBLE);
        // The bell is hidden when there is no reminder. The checkbox listener is removed before
        // setChecked, so restoring a recycled row's state doesn't fire for the wrong item; a new
        // listener for this model and position is then attached.
        if (!model.hasReminder)
            v.findViewById(R.id.bell_ico_iv).setVisibility(View.GONE);
        ((CheckBox)v.findViewById(R.id.row_cb)).setOnCheckedChangeListener(null);
        ((CheckBox)v.findViewById(R.id.row_cb)).setChecked(model.isDone);
        ((CheckBox)v.findViewById(R.id.row_cb)).setOnCheckedChangeListener(new CheckChangeListener(this, model, rowHolder, position));
        // This listener captures the position at bind time, which is why clearRow drops it when a
        // row is hidden.
        v.findViewById(R.id.row_hdr_ll).setOnClickListener(new RowClickListener(this, position, 0));


        // Positive counts get a plus sign, so 2 shows "+2", 0 shows "0" and -3 shows "-3".
        String daysText = (dayDiff > 0 ? "+" : "") + dayDiff;
        ((TextView)v.findViewById(R.id.dys_tv)).setText(daysText);

        // Both branches set the same time label; only the task branch also makes the view visible
        // again.
        if (model.isReservation)
            ((TextView)v.findViewById(R.id.time_tv)).setText(timeLabel);
        else {
            v.findViewById(R.id.time_tv).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.time_tv)).setText(timeLabel);
        }
        ((TextView)v.findViewById(R.id.resource_tv)).setText(model.employeeName);
        ((TextView)v.findViewById(R.id.employee_tv)).setText(model.title);
        ((TextView)v.findViewById(R.id.title_tv)).setText(model.description);

        // The expanded flag lives on each ListItem, so it survives view recycling and a rebind
        // restores the right state.
        boolean expand = ((ListItem) items.get(position)).expanded;

        if (expand) {
            // An expanded reservation row builds the reservation view into the details container
            // and switches from task details to reservation details.
            if (((ListItem) items.get(position)).reservationId != -1L) {
                LinearLayout container = v.findViewById(R.id.item_details_container_ll);
                long rsvId1 = ((ListItem) items.get(position)).reservationId;
                ReservationViewHelper.bindReservationView(activity, database, container, rsvId1, "");
                v.findViewById(R.id.fragment_td_details).setVisibility(View.GONE);
                v.findViewById(R.id.fragment_rsv_details).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.fragment_td_details).setVisibility(View.VISIBLE);
                v.findViewById(R.id.fragment_rsv_details).setVisibility(View.GONE);
                if (rsvDesc == null || rsvDesc.isEmpty())
                    v.findViewById(R.id.row2_descr_tv).setVisibility(View.GONE);
                else
                    CommonUtils.setTextAndVisibility((TextView) v.findViewById(R.id.row2_descr_tv), rsvDesc, v, R.id.row2_descr_tv, View.VISIBLE);
                if (rsvDesc == null || vehicleRegNo1 == null || vehicleRegNo1.isEmpty())
                    v.findViewById(R.id.row2_progress_tv).setVisibility(View.GONE);
                else
                    CommonUtils.setTextAndVisibility((TextView) v.findViewById(R.id.row2_progress_tv), vehicleRegNo1, v, R.id.row2_progress_tv, View.VISIBLE);
            }

            // The edit icon is shown and given a listener only on expanded rows.
            v.findViewById(R.id.row_edit_ico).setVisibility(View.VISIBLE);
            v.findViewById(R.id.item_details_container_ll).setVisibility(View.VISIBLE);
            v.findViewById(R.id.row_edit_ico).setOnClickListener(new EditClickListener(this, model, position));

            // Only the row at expandedPos animates; fadeIn is always assigned in the constructor,
            // so its fade-in is what starts here.
            if (expandedPos == position) {
                LinearLayout linMore = v.findViewById(R.id.item_details_container_ll);
                if (fadeIn != null)
                    linMore.startAnimation(fadeIn);
                else if (fadeOut != null) {
                    fadeOut.setAnimationListener(new RowFadeListener(linMore, 1));
                    linMore.startAnimation(fadeOut);
                }
            }
        } else {
            ((TextView) v.findViewById(R.id.row2_descr_tv)).setText("");
            CommonUtils.setTextAndVisibility((TextView) v.findViewById(R.id.row2_progress_tv), "",
                    v, R.id.row_edit_ico, View.GONE);
            // A collapsed row hides its details; at expandedPos it also plays the fade-out, with a
            // RowFadeListener bound to the container.
            v.findViewById(R.id.item_details_container_ll).setVisibility(View.GONE);
            if (expandedPos == position) {
                final LinearLayout linMore = v.findViewById(R.id.item_details_container_ll);
                if (fadeOut != null) {
                    fadeOut.setAnimationListener(new RowFadeListener(linMore, 1));
                    linMore.startAnimation(fadeOut);
                }
            } else {
                v.findViewById(R.id.item_details_container_ll).setVisibility(View.GONE);
            }
        }

        // Styling must come after the texts are set, because applyRowStyle hides title_tv and
        // resource_tv when their text is empty.
        applyRowStyle(rowHolder, model);
    }




    /**
     * Removes the checkbox listener before unchecking, so the change reaches no handler. It drops
     * the header and edit listeners so a hidden row can't act on a stale position, and sets the
     * row to GONE so it takes no space.
     */
    private void clearRow(TodoRowHolder rowHolder) {
        LinearLayout v = rowHolder.rowView;
        CheckBox cb = v.findViewById(R.id.row_cb);
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(false);
        v.findViewById(R.id.row_hdr_ll).setOnClickListener(null);
        v.findViewById(R.id.row_edit_ico).setOnClickListener(null);
        v.setVisibility(View.GONE);
    }

    /** Applies row colours / alpha based on done status, day diff and reservation. */
    public void applyRowStyle(TodoRowHolder holder, RowModel m) {
        // A done row is greyed whatever its date; an open row gets colours and a background chosen
        // by dayDiff.
        View v = holder.rowView;
        boolean isDone    = m.isDone;
        long    dayDiff   = m.dayDiff;
        boolean hasTime   = m.isReservation;
        long    grpColor  = m.groupId;

        // Done rows get grey text at 0.75 alpha and a bell at 0.35. The swatch falls back to the
        // form-button background and shows only for a reservation with a group.
        if (isDone) {
            int[] greyIds = {
                    R.id.dys_tv, R.id.time_tv, R.id.resource_tv,
                    R.id.employee_tv, R.id.title_tv,
                    R.id.row2_descr_tv, R.id.row2_progress_tv
            };
            for (int id : greyIds) {
                ((TextView)v.findViewById(id)).setTextColor(
                        AppUtils.getThemeAttrColor(activity, R.attr.textGrayColor));
                ((TextView)v.findViewById(id)).setAlpha(0.75f);
            }
            v.findViewById(R.id.bell_ico_iv).setAlpha(0.35f);
            ((ImageView)v.findViewById(R.id.grpColor_iv))
                    .setBackgroundResource(
                            AppUtils.getThemeAttrResId(activity, R.attr.formButtonBackground));
            if (hasTime && grpColor != -1L) {
                ((ImageView)v.findViewById(R.id.grpColor_iv))
                        .setBackgroundResource(
                                AppUtils.getThemeAttrResId(activity, R.attr.formButtonBackground));
                v.findViewById(R.id.grpColor_iv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.grpColor_iv).setVisibility(View.GONE);
            }
        } else {
            // Open rows reset alpha to 1, because a recycled view may have been greyed by an
            // earlier done row.
            int[] allIds = {
                    R.id.dys_tv, R.id.time_tv, R.id.resource_tv,
                    R.id.employee_tv, R.id.title_tv,
                    R.id.row2_descr_tv, R.id.row2_progress_tv, R.id.bell_ico_iv
            };
            for (int id : allIds) v.findViewById(id).setAlpha(1f);

            int rowHighlightColor;
            // Example: dayDiff -2 picks pastColor, 1 picks soonColor, 5 picks futureColor, and 0
            // picks todayColor and also sets the content description "td0".
            if (dayDiff == 0) {
                ((TextView)v.findViewById(R.id.dys_tv)).setContentDescription("td0");
                rowHighlightColor = todayColor;
            } else {
                rowHighlightColor = dayDiff < 0 ? pastColor : (dayDiff < 2 ? soonColor : futureColor);
            }
            ((TextView)v.findViewById(R.id.dys_tv)).setTextColor(rowHighlightColor);
            // Any animation left on the recycled row is cleared before its background is set.
            v.setAnimation(null);
            if (dayDiff == 0) {
                v.setBackgroundResource(
                        AppUtils.getThemeAttrResId(activity, R.attr.todoRowBackgroundToday));
            } else {
                v.setBackgroundResource(
                        AppUtils.getThemeAttrResId(activity, R.attr.todoRowBackground));
            }
            ((TextView)v.findViewById(R.id.time_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textColor_r2));
            ((TextView)v.findViewById(R.id.resource_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textColor_r8));
            ((TextView)v.findViewById(R.id.employee_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textColor_r5));
            ((TextView)v.findViewById(R.id.title_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
            ((TextView)v.findViewById(R.id.row2_descr_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textGray2Color));
            ((TextView)v.findViewById(R.id.row2_progress_tv)).setTextColor(
                    AppUtils.getThemeAttrColor(activity, R.attr.textColor_r1));
            ((TextView)v.findViewById(R.id.row2_progress_tv)).setAlpha(0.80f);
            // Open reservation rows with a group show that group's colour from groupColors; other
            // rows hide the swatch.
            if (hasTime && grpColor != -1L) {
                ((ImageView)v.findViewById(R.id.grpColor_iv))
                        .setBackgroundResource((Integer) groupColors.get(grpColor));
                v.findViewById(R.id.grpColor_iv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.grpColor_iv).setVisibility(View.GONE);
            }
        }

        // Collapse empty text views
        if (((TextView)v.findViewById(R.id.title_tv)).getText().toString().isEmpty())
            v.findViewById(R.id.title_tv).setVisibility(View.GONE);
        else
            v.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);

        // resource_tv, which holds the employee name, collapses when the name is empty.
        if (((TextView)v.findViewById(R.id.resource_tv)).getText().toString().isEmpty())
            ((TextView)v.findViewById(R.id.resource_tv)).setVisibility(View.GONE);
        else
            ((TextView)v.findViewById(R.id.resource_tv)).setVisibility(View.VISIBLE);
    }

    public static long insertHistory(TodoRowAdapter adapter, long rsvId, long todoId) {
        DbHelper db1 = adapter.database;
        ContentValues histValues = new ContentValues();
        long generatedId;
        Context ctx     = adapter.activity;
        if (rsvId > 0L) {
            ContentValues rsv = BackupUtils.loadReservation(rsvId, ctx, db1);
            if (rsv == null || rsv.size() == 0) {
                return -1L;
            }
            ArrayList personIds = BackupUtils.parseIdList(
                    rsv.getAsString(ctx.getString(R.string.tc_rsv_persons_list)));
            String personNames = "";
            for (Object pid : personIds) {
                String name = AppUtils.getUserDisplayName(2, (Long) pid, ctx, db1);
                if (name != null && !name.isEmpty()) {
                    if (!personNames.isEmpty()) { personNames += ", "; }
                    personNames += name;
                }
            }
            // The completion time is the moment of the call, not the reservation's own time.
            histValues.put(ctx.getString(R.string.tc_hist_complete_ts), System.currentTimeMillis());
            histValues.put(ctx.getString(R.string.tc_hist_title),
                    rsv.getAsString(ctx.getString(R.string.tc_rsv_title)));

            // The reservation's start becomes a timestamp from its date, hour and minute at second
            // 1, and is stored as the history start.
            Calendar fromCal = Calendar.getInstance();
            fromCal.set(Calendar.SECOND, 0);
            fromCal.set(rsv.getAsInteger(ctx.getString(R.string.tc_rsv_year)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_month)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_day)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_hour)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_minute)),
                    1);
            histValues.put(ctx.getString(R.string.tc_hist_rsv_from_ts), fromCal.getTimeInMillis());

            String fromDateStr = BackupUtils.formatDateTime(ctx, fromCal);
            // The duration is the number of minutes from the start to the end hour and minute; it
            // is stored as the formatted date, a newline and a space, then the formatted duration.
            int durMins = BackupUtils.getMinutesBetween(
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_hour)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_minute)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_end_hour)),
                    rsv.getAsInteger(ctx.getString(R.string.tc_rsv_end_minute))
            );
            histValues.put(ctx.getString(R.string.tc_hist_rsv_dur),
                    fromDateStr + "\n " + BackupUtils.formatDuration(ctx, durMins));
            histValues.put(ctx.getString(R.string.tc_hist_desc),
                    rsv.getAsString(ctx.getString(R.string.tc_rsv_note)));
            histValues.put(ctx.getString(R.string.tc_hist_progress),
                    rsv.getAsString(ctx.getString(R.string.tc_rsv_progress_note)));
            histValues.put(ctx.getString(R.string.tc_hist_rsv_participants_text),
                    AppUtils.getUsersDisplayString(ctx, rsv.getAsString(
                            ctx.getString(R.string.tc_rsv_persons_list)), db1));
            // The services summary is read from the "txt" entry of the values that
            // summarizeServices returns.
            String srvcList =
                    BackupUtils.summarizeServices(ctx, rsv.getAsString(
                                    ctx.getString(R.string.tc_rsv_srvcs)), db1)
                            .getAsString("txt");
            histValues.put(ctx.getString(R.string.tc_hist_rsv_services_text), srvcList);
            histValues.put(ctx.getString(R.string.tc_hist_rsv_employee_text),
                    BackupUtils.employeeName(
                            rsv.getAsLong(ctx.getString(R.string.tc_rsv_emp_id)), ctx, db1));

            // resource (vehicle)
            ContentValues vehicle = BackupUtils.loadVehicle(
                    rsv.getAsLong(ctx.getString(R.string.tc_rsv_vehicle_id)), ctx, db1);
            // The resource text and payment unit are added only when the vehicle record loads with
            // values.
            if (vehicle != null && vehicle.size() > 0) {
                histValues.put(ctx.getString(R.string.tc_hist_rsv_resource_text),
                        vehicle.getAsString(ctx.getString(R.string.tc_veh_registration_no)));
                histValues.put(ctx.getString(R.string.tc_hist_rsv_paymentUnit),
                        vehicle.getAsString(ctx.getString(R.string.tc_veh_brand_type)));
            }

            histValues.put(ctx.getString(R.string.tc_hist_rsv_id), rsvId);
            // The parent history row is inserted first, because the service and participant rows
            // below store its generated id.
            generatedId = AppUtils.insertHistory(histValues, ctx, db1);

            // services of the reservation
            ContentValues svcRow = new ContentValues();
            svcRow.put(ctx.getString(R.string.tc_hrs_hist_id), generatedId);
            ArrayList svcItems = BackupUtils.buildServiceItems(
                    ctx, rsv.getAsString(ctx.getString(R.string.tc_rsv_srvcs)), db1);
            for (Object objItem : svcItems) {
                KeyValue item = (KeyValue) objItem;
                if (item.key.equals("S00R00U00N")) continue;
                svcRow.put(ctx.getString(R.string.tc_hrs_srvc_id),   item.id);
                svcRow.put(ctx.getString(R.string.tc_hrs_srvc_name), item.key);
                svcRow.put(ctx.getString(R.string.tc_hrs_rsv_srvc_amount), 1);
                svcRow.put(ctx.getString(R.string.tc_hrs_rsv_srvc_cost), item.cost);
                db1.getWritableDatabase().insertOrThrow(
                        ctx.getString(R.string.tbl_history_rsv_service), null, svcRow);
            }

            // The values are cleared and reused for participant rows holding the history id,
            // person id and name; persons without a display name are skipped.
            svcRow.clear();
            svcRow.put(ctx.getString(R.string.tc_hcur_hist_id), generatedId);
            ArrayList persons = BackupUtils.parseIdList(
                    rsv.getAsString(ctx.getString(R.string.tc_rsv_persons_list)));
            for (Object personObj : persons) {
                Long pid  = (Long) personObj;
                String pName = AppUtils.getUserDisplayName(
                        2, pid, ctx, db1);
                if (pName == null || pName.isEmpty()) continue;
                svcRow.put(ctx.getString(R.string.tc_hcur_cu_id),   pid);
                svcRow.put(ctx.getString(R.string.tc_hcur_cu_name), pName);
                db1.getWritableDatabase().insertOrThrow(
                        ctx.getString(R.string.tbl_history_cu_rsv), null, svcRow);
            }
        } else {
            // The task branch stores its due timestamp, title, description and progress along with
            // the completion time.
            ContentValues todo = BackupUtils.loadTodoTask(todoId, ctx, db1);
            if (todo == null || todo.size() == 0) {
                return -1L;
            }
            histValues.put(ctx.getString(R.string.tc_hist_complete_ts), System.currentTimeMillis());
            histValues.put(ctx.getString(R.string.tc_hist_td_due_ts),
                    todo.getAsLong(ctx.getString(R.string.tc_todotask_due_ts)));
            histValues.put(ctx.getString(R.string.tc_hist_title),
                    todo.getAsString(ctx.getString(R.string.tc_todotask_title)));
            histValues.put(ctx.getString(R.string.tc_hist_desc),
                    todo.getAsString(ctx.getString(R.string.tc_todotask_desc)));
            histValues.put(ctx.getString(R.string.tc_hist_progress),
                    todo.getAsString(ctx.getString(R.string.tc_todotask_progress)));
            generatedId = AppUtils.insertHistory(histValues, ctx, db1);
        }

        long finalId = generatedId;
        // Both branches open the closing-comment dialog for the new history id with mode 1; the
        // early returns for -1 never reach it.
        Intent it = new Intent(ctx, DlgAddHistClosingComment.class);
        it.putExtra("id", finalId);
        it.putExtra("md", 1);
        ctx.startActivity(it);
        return generatedId;
    }

    public static String buildLabel(Activity ctx, DbHelper db1,
                             String group, String title, String empList, String vehicle) {
        // The config value goes through Integer.parseInt, so a stored value that isn't numeric
        // throws NumberFormatException.
        int cfgRaw = Integer.parseInt(
                AppDatabaseSetup.getConfigValue(ctx, ctx.getString(R.string.app_cfg_param_use_as_label)));
        // Builds "( Surname Name, Surname Name )" from the listed user ids and skips users that
        // can't be loaded. Once the text passes 100 characters, it is cut to 100, "..." is added
        // and the loop stops; the closing " )" is still appended.
        String empText = "";
        if (empList != null && !empList.isEmpty()) {
            ArrayList ids = BackupUtils.parseIdList(empList);
            for (Object empIdObj : ids) {
                Long empId = (Long) empIdObj;
                ContentValues user = AppUtils.getUserValues(empId, ctx, db1);
                if (user == null) continue;
                String surname = user.getAsString(ctx.getString(R.string.tc_user_surname));
                // The space is added only after a non-empty surname, so a user without one appears
                // as just the name.
                if (!surname.isEmpty()) surname = surname + " ";
                surname += user.getAsString(ctx.getString(R.string.tc_user_name));
                if (!empText.isEmpty()) { empText += ", "; } else { empText += "( "; }
                empText += surname;
                if (empText.length() > 100) { empText = empText.substring(0, 100) + "..."; break; }
            }
            if (!empText.isEmpty()) empText += " )";
        }
        // Title mode returns a non-empty title and otherwise falls back to the persons text. Name
        // mode returns the persons text. Vehicle mode returns a non-empty vehicle, and any other
        // case returns the group name.
        if (cfgRaw == ctx.getResources().getInteger(R.integer.OPT_LABEL_USE_TITLE)) {
            if (title.length() != 0)
                return title;
        } else if (cfgRaw != ctx.getResources().getInteger(R.integer.OPT_LABEL_USE_NAME)) {
            if (cfgRaw == ctx.getResources().getInteger(R.integer.OPT_LABEL_USE_VEHICLE) && !vehicle.isEmpty())
                return vehicle;
            return group;
        }
        return empText;
    }


}
