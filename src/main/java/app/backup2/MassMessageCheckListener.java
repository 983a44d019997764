/*
 * Rebuilds the list of message recipients on a bulk-message screen each time a check box changes.
 * The instances share the activity's state: the cb_rows_ll container of rows of tagged check
 * boxes, the items list of chosen user ids, the fromDate/toDate range, the database helper and the
 * updatingChecks flag. Depending on mode, the checked tags are read as employee ids, reservation
 * group ids, reservation ids or user group ids and resolved to users whose phone number has at
 * least four characters. Each user is added once to items and the count is shown in msgsnum_tv.
 * While updatingChecks is false every listener returns without work, which lets bulk changes defer
 * the rebuild.
 */
package app.backup2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class MassMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MassMessageActivity2 activity;
    /**
     * Chooses the rule: 0 matches employee ids, 1 matches each reservation's group id, 2 reads
     * reservation ids, 3 is the select-all box, and any other value matches user group ids.
     */
    public final int mode;

    public MassMessageCheckListener(MassMessageActivity2 massMessageActivity2, int mode) {
        this.mode = mode;
        activity = massMessageActivity2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // String resources and database helpers are reached through activity.self, and all_cb is
        // looked up through it, while the row container and count label are looked up on activity
        // directly.
        MassMessageActivity2 context = activity.self;
        switch (mode) {
            case 0:
                // recipients of reservations of the checked employees within the date range
                if (activity.updatingChecks) {
                    int id = R.id.cb_rows_ll;
                    int id2 = R.id.msgsnum_tv;
                    // items and the label are reset before the scan, so a run with no checked
                    // boxes leaves zero recipients.
                    activity.items.clear();
                    ((TextView) activity.findViewById(id2)).setText("0");
                    // Collects the distinct tags of every checked LongTagCheckBox in every row;
                    // other child views in a row are ignored.
                    ArrayList ids = new ArrayList();
                    for (int row = 0; row < ((LinearLayout) activity.findViewById(id)).getChildCount(); row++) {
                        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) activity.findViewById(id)).getChildAt(row);
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            if (linearLayout.getChildAt(j) instanceof LongTagCheckBox && ((LongTagCheckBox) linearLayout.getChildAt(j)).isChecked() && !ids.contains(Long.valueOf(((LongTagCheckBox) linearLayout.getChildAt(j)).tag))) {
                                ids.add(Long.valueOf(((LongTagCheckBox) linearLayout.getChildAt(j)).tag));
                            }
                        }
                    }
                    // With no checked box the reservations are not loaded and the label keeps the
                    // 0 set above.
                    if (ids.size() != 0) {
                        // Reservations are loaded with the activity's range bounds, and each one
                        // is still tested against that range below.
                        ArrayList<EmployeeValues> loadCachedReservations = BackupUtils.loadCachedReservations(context, activity.database, activity.fromDate, activity.toDate);
                        Calendar instance = Calendar.getInstance();
                        int count = 0;
                        for (EmployeeValues values : loadCachedReservations) {
                            new TableRow(activity.getApplicationContext()).setPadding(0, 0, 0, 0);
                            ContentValues contentValues = values.values;
                            String string = context.getString(R.string.tc_rsv_emp_id);
                            // Only reservations whose employee id column holds one of the checked
                            // ids are considered.
                            if (ids.contains(contentValues.getAsLong(string))) {
                                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and
                                // 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so
                                // timeInMillis below is the reservation's day at 00:00:01.
                                instance.set(1, contentValues.getAsInteger(context.getString(R.string.tc_rsv_year)).intValue());
                                instance.set(2, contentValues.getAsInteger(context.getString(R.string.tc_rsv_month)).intValue());
                                instance.set(5, contentValues.getAsInteger(context.getString(R.string.tc_rsv_day)).intValue());
                                instance.set(11, 0);
                                instance.set(12, 0);
                                instance.set(13, 1);
                                long timeInMillis = instance.getTimeInMillis();
                                // Moves the instance forward by the minutes getMinutesBetween
                                // gives for the start and end hour and minute; for example, a
                                // result of 90 puts it at 01:30:01 on that day.
                                instance.add(12, BackupUtils.getMinutesBetween(CommonUtils.getIntValue(context, R.string.tc_rsv_hour, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_minute, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, contentValues)));
                                // Keeps the reservation when the span from 00:00:01 to that later
                                // instant touches the range: the later instant is not before
                                // fromDate and the earlier one is not after toDate.
                                if (instance.getTimeInMillis() >= activity.fromDate && timeInMillis <= activity.toDate) {
                                    // The persons list column is split into user ids by
                                    // parseIdList, and each id is a possible recipient.
                                    Iterator it = BackupUtils.parseIdList(contentValues.getAsString(context.getString(R.string.tc_rsv_persons_list))).iterator();
                                    while (it.hasNext()) {
                                        Long l = (Long) it.next();
                                        ContentValues userValues = AppUtils.getUserValues(l, context, activity.database);
                                        // Users that cannot be loaded, or whose phone number has
                                        // fewer than four characters after trimming, are skipped.
                                        if (!(userValues == null || userValues.getAsString(context.getString(R.string.tc_user_tel_no)).trim().length() < 4)) {
                                            // A user found on several matching reservations is
                                            // added and counted once.
                                            if (!activity.items.contains(l)) {
                                                activity.items.add(l);
                                                count++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ((TextView) activity.findViewById(R.id.msgsnum_tv)).setText("" + count);
                    }
                    // When a row box is unchecked, all_cb is unchecked with updatingChecks
                    // cleared, so any MassMessageCheckListener fired by that change returns at
                    // once; the flag is restored right after.
                    if (!z) {
                        activity.updatingChecks = false;
                        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
                        activity.updatingChecks = true;
                    }
                }
                return;
            // Same scan and filters as mode 0, except that the checked tags are matched against
            // each reservation's group id.
            case 1:
                // recipients of reservations of the checked groups within the date range
                if (activity.updatingChecks) {
                    MassMessageActivity2 massActivity = activity;
                    boolean updateChecks = massActivity.updatingChecks;
                    if (updateChecks) {
                        int n = R.id.cb_rows_ll;
                        int msgsitem_tv = R.id.msgsnum_tv;
                        activity.items.clear();
                        ((TextView) massActivity.findViewById(msgsitem_tv)).setText("0");
                        ArrayList arrayList = new ArrayList();
                        for (int p = 0; p < ((LinearLayout) massActivity.findViewById(n)).getChildCount(); p++) {
                            LinearLayout linearLayout = (LinearLayout) ((LinearLayout) massActivity.findViewById(n)).getChildAt(p);
                            for (int q = 0; q < linearLayout.getChildCount(); q++) {
                                if (linearLayout.getChildAt(q) instanceof LongTagCheckBox && ((LongTagCheckBox) linearLayout.getChildAt(q)).isChecked() && !arrayList.contains(((LongTagCheckBox) linearLayout.getChildAt(q)).tag)) {
                                    arrayList.add(Long.valueOf(((LongTagCheckBox) linearLayout.getChildAt(q)).tag));
                                }
                            }
                        }
                        if (arrayList.size() != 0) {
                            // Both bounds are passed as -1 here instead of the activity range; the
                            // range test below still applies fromDate and toDate.
                            ArrayList<EmployeeValues> loadCachedReservations = BackupUtils.loadCachedReservations(context, massActivity.database, -1L, -1L);
                            Calendar instance = Calendar.getInstance();
                            int count = 0;
                            for (EmployeeValues values : loadCachedReservations) {
                                new TableRow(massActivity.getApplicationContext()).setPadding(0, 0, 0, 0);
                                ContentValues contentValues = values.values;
                                // The reservation's group id column decides the match instead of
                                // its employee id.
                                if (arrayList.contains(contentValues.getAsLong(context.getString(R.string.tc_rsv_grp_id)))) {
                                    instance.set(1, contentValues.getAsInteger(context.getString(R.string.tc_rsv_year)).intValue());
                                    instance.set(2, contentValues.getAsInteger(context.getString(R.string.tc_rsv_month)).intValue());
                                    instance.set(5, contentValues.getAsInteger(context.getString(R.string.tc_rsv_day)).intValue());
                                    instance.set(11, 0);
                                    instance.set(12, 0);
                                    instance.set(13, 1);
                                    long timeInMillis = instance.getTimeInMillis();
                                    instance.add(12, BackupUtils.getMinutesBetween(CommonUtils.getIntValue(context, R.string.tc_rsv_hour, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_minute, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, contentValues), CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, contentValues)));
                                    // Same overlap test against fromDate and toDate as in mode 0.
                                    if (instance.getTimeInMillis() >= activity.fromDate && timeInMillis <= activity.toDate) {
                                        Iterator it = BackupUtils.parseIdList(contentValues.getAsString(context.getString(R.string.tc_rsv_persons_list))).iterator();
                                        while (it.hasNext()) {
                                            Long l = (Long) it.next();
                                            ContentValues userValues = AppUtils.getUserValues(l, context, activity.database);
                                            if (!(userValues == null || userValues.getAsString(context.getString(R.string.tc_user_tel_no)).trim().length() < 4)) {
                                                if (!activity.items.contains(l)) {
                                                    activity.items.add(l);
                                                    count++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            ((TextView) massActivity.findViewById(R.id.msgsnum_tv)).setText("" + count);
                        }
                        if (!z) {
                            massActivity.updatingChecks = false;
                            ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
                            massActivity.updatingChecks = true;
                        }
                    }
                    return;
                }
                return;
            case 2: {
                // recipients of the checked reservations
                if (activity.updatingChecks) {
                    int rowsId = R.id.cb_rows_ll;
                    int countId = R.id.msgsnum_tv;
                    activity.items.clear();
                    // The label is not reset first here; it is overwritten with the final count
                    // after the scan.
                    int count = 0;
                    for (int row = 0; row < ((LinearLayout) activity.findViewById(rowsId)).getChildCount(); row++) {
                        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) activity.findViewById(rowsId)).getChildAt(row);
                        for (int col = 0; col < linearLayout.getChildCount(); col++) {
                            ContentValues contentValues;
                            // Each checked box's tag is a reservation id; a reservation that
                            // loadReservation cannot find is skipped, and no date-range test is
                            // applied in this mode.
                            if (!(!(linearLayout.getChildAt(col) instanceof LongTagCheckBox) || !((LongTagCheckBox) linearLayout.getChildAt(col)).isChecked() || (contentValues = BackupUtils.loadReservation(((LongTagCheckBox) linearLayout.getChildAt(col)).tag, context, activity.database)) == null)) {
                                Iterator it2 = BackupUtils.parseIdList(contentValues.getAsString(context.getString(R.string.tc_rsv_persons_list))).iterator();
                                while (it2.hasNext()) {
                                    Long l2 = (Long) it2.next();
                                    ContentValues userValues2 = AppUtils.getUserValues(l2, context, activity.database);
                                    // Same phone-length and load checks as the other modes, and
                                    // items still keeps each user once even when reservations
                                    // share people.
                                    if (!(userValues2 == null || userValues2.getAsString(context.getString(R.string.tc_user_tel_no)).trim().length() < 4)) {
                                        if (!activity.items.contains(l2)) {
                                            activity.items.add(l2);
                                            count++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ((TextView) activity.findViewById(countId)).setText("" + count);
                    // Resets all_cb with the flag cleared, as in the other modes; the return only
                    // leaves the switch early.
                    if (!z) {
                        activity.updatingChecks = false;
                        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
                        activity.updatingChecks = true;
                        return;
                    }
                }
                return;
            }
            case 3: {
                // check or uncheck every row; the last box re-enables updates so the count is rebuilt once
                boolean now = activity.updatingChecks;
                if (now) {
                    // Clearing the flag first makes the listeners of all row boxes return at once
                    // while they are toggled, so the recipients are not rebuilt for every box.
                    activity.updatingChecks = false;
                    int childCount = ((LinearLayout) activity.findViewById(R.id.cb_rows_ll)).getChildCount();
                    for (int row = 0; row < childCount; row++) {
                        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.cb_rows_ll)).getChildAt(row);
                        for (int col = 0; col < linearLayout.getChildCount(); col++) {
                            if (linearLayout.getChildAt(col) instanceof LongTagCheckBox) {
                                // In the last row each box is first set to the opposite state,
                                // then the flag is restored and the box set to z; since a check
                                // box only notifies its listener on a real state change, this
                                // forces that box's listener to rebuild items from the final check
                                // states. Example: three rows and z true: rows 0 and 1 are checked
                                // silently, and the last box goes false then true, causing one
                                // rebuild. If the last row holds more boxes, the flag is already
                                // true for them, so both of their calls fire listeners.
                                if (row == childCount - 1) {
                                    ((LongTagCheckBox) linearLayout.getChildAt(col)).setChecked(!z);
                                    activity.updatingChecks = true;
                                    ((LongTagCheckBox) linearLayout.getChildAt(col)).setChecked(z);
                                } else {
                                    ((LongTagCheckBox) linearLayout.getChildAt(col)).setChecked(z);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                // users of the checked user groups
                boolean handled = activity.updatingChecks;
                if (handled) {
                    activity.items.clear();
                    ((TextView) activity.findViewById(R.id.msgsnum_tv)).setText("0");
                    ArrayList arrayList = new ArrayList();
                    for (int position = 0; position < ((LinearLayout) activity.findViewById(R.id.cb_rows_ll)).getChildCount(); position++) {
                        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.cb_rows_ll)).getChildAt(position);
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            if ((linearLayout.getChildAt(j) instanceof LongTagCheckBox) && ((LongTagCheckBox) linearLayout.getChildAt(j)).isChecked() && !arrayList.contains(((LongTagCheckBox) linearLayout.getChildAt(j)).tag)) {
                                arrayList.add(Long.valueOf(((LongTagCheckBox) linearLayout.getChildAt(j)).tag));
                            }
                        }
                    }
                    // With no checked box the table is not read and the label stays 0.
                    if (arrayList.size() != 0) {
                        SQLiteOpenHelper databaseHelper = activity.database;
                        ArrayList<EmployeeValues> arrayList2 = new ArrayList<>();
                        // Reads every user through the writable database handle, ordered by
                        // surname and then by name compared case-insensitively.
                        Cursor query = databaseHelper.getWritableDatabase().query(context.getResources().getString(R.string.db_tbl_user), new String[]{"*"}, null, null, null, null, context.getResources().getString(R.string.tc_user_surname) + "," + context.getResources().getString(R.string.tc_user_name) + " COLLATE NOCASE", null);
                        // A null or empty cursor leaves the list null, so no count is written and
                        // the label keeps 0.
                        if (query == null || !query.moveToFirst()) {
                            arrayList2 = null;
                        } else {
                            int index = 0;
                            do {
                                // Each row becomes an EmployeeValues holding the row id and a
                                // ContentValues of its group, phonebook id, names, phone, email,
                                // address and note columns.
                                Long valueOf = new Long(query.getLong(query.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                                ContentValues contentValues2 = new ContentValues();
                                contentValues2.put(context.getResources().getString(R.string.tc_user_group_id), Long.valueOf(query.getLong(query.getColumnIndex(context.getResources().getString(R.string.tc_user_group_id)))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_phonebook_id), Integer.valueOf(query.getInt(query.getColumnIndex(context.getResources().getString(R.string.tc_user_phonebook_id)))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_surname), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_surname))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_name), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_name))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_tel_no), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_tel_no))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_email), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_email))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_address), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_address))));
                                contentValues2.put(context.getResources().getString(R.string.tc_user_note), query.getString(query.getColumnIndex(context.getResources().getString(R.string.tc_user_note))));
                                int next = index + 1;
                                // index always equals the list size, so add(index, ...) appends
                                // and keeps the query order.
                                arrayList2.add(index, new EmployeeValues(valueOf, contentValues2));
                                index = next;
                            } while (query.moveToNext());
                        }
                        // The cursor is closed on both the empty and the filled path.
                        if (query != null) {
                            query.close();
                        }
                        if (arrayList2 != null) {
                            int count = 0;
                            for (EmployeeValues empValues : arrayList2) {
                                new TableRow(activity.getApplicationContext()).setPadding(0, 0, 0, 0);
                                ContentValues empCtv = empValues.values;
                                long userId = empValues.employeeId;
                                // A user is added when their group id is one of the checked ids
                                // and their phone number has at least four characters after
                                // trimming; the contains test keeps each id once.
                                if (arrayList.contains(empCtv.getAsLong(context.getString(R.string.tc_user_group_id))) && empValues.values.getAsString(context.getString(R.string.tc_user_tel_no)).trim().length() >= 4 && !activity.items.contains(Long.valueOf(userId))) {
                                    activity.items.add(Long.valueOf(userId));
                                    count++;
                                }
                            }
                            ((TextView) activity.findViewById(R.id.msgsnum_tv)).setText("" + count);
                        }
                    }
                    if (!z) {
                        activity.updatingChecks = false;
                        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
                        activity.updatingChecks = true;
                    }
                }
                return;
            }
        }

    }
}
