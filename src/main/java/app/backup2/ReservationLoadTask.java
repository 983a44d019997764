/*
 * Runs a reservation search off the main thread in one of two modes, posting progress and results
 * to the main thread through handlers. In mode 0 the host must be a
 * SearchGroupReservationActivity: doInBackground queries the reservation table for one group or
 * employee within the host's fromDate..toDate range, builds two horizontal rows of views per
 * matching reservation and posts each row to the host's own handler as an AddRowRunnable. If no
 * row is produced it posts SearchGroupRunnable(…, 0) instead. In any other mode the host must be a
 * SearchReservationActivity and the task only calls its loadReservations with itemId. In both
 * modes a button runnable is posted with 0 before the work and with 1 in onPostExecute.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchGroupReservationActivity;
import gmin.app.reservations.ts.free.SearchReservationActivity;
import s.StringBuilderUtils;
import app.permission.ReservationViewHelper;
import app.permission.UiHelper;

import java.util.Calendar;
import java.util.Locale;

/**
 * Raw AsyncTask, so params, progress and result are all Object; doInBackground always returns the
 * Integer 0, which onPostExecute casts but does not read.
 */
public final class ReservationLoadTask extends AsyncTask {
    /**
     * 0 selects the group-reservation query path; any other value selects the loadReservations
     * path in every callback.
     */
    public final int mode;
    /**
     * Cast to SearchGroupReservationActivity in mode 0 and to SearchReservationActivity otherwise,
     * so passing the other kind fails with a ClassCastException inside the background work.
     */
    public final Activity activity;
    /**
     * In mode 0 every displayed row's group id must equal this value; in other modes it is the
     * argument handed to loadReservations.
     */
    public final long itemId;
    /**
     * When null, doInBackground skips all work in both modes and no button runnable is posted,
     * although the task still returns 0.
     */
    public final Handler handler;

    public ReservationLoadTask(Activity activity, Handler handler, long itemId, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.itemId = itemId;
        this.handler = handler;
    }
    private void reset() {
    }
    /**
     * Only mode 0 does anything before the background work starts; the other mode posts its
     * "start" runnable from doInBackground instead.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                if (this.handler != null) {
                    // The 0 argument marks the start of the search; onPostExecute posts the same
                    // runnable type with 1 when it finishes.
                    this.handler.post(new SearchButtonRunnable(this, 0));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Switches on mode; mode 0 builds views here on the worker thread and only hands finished rows
     * to the main thread through posted runnables.
     */
    @Override
    public final Object doInBackground(Object[] args) {
        switch (this.mode) {
            case 0:
                // execute() on this raw task passes an Object[], so the arguments are not cast to Void[].
                Object[] voidArray = args;
                // The handler is tested only as an on/off switch here; every UI post in this
                // branch goes through the host activity's own handler instead.
                if (this.handler != null) {
                    try {
                        // Waits 200 ms before querying; an interruption is swallowed and the work
                        // goes on.
                        Thread.sleep(200L);
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    // Projection for the query: _id plus the reservation column names, which are
                    // read from string resources, so renaming a column means changing the
                    // resource, not this code.
                    String[] stringArray = new String[]{"_id",
                            this.activity.getResources().getString(R.string.tc_rsv_persons_list),
                            this.activity.getResources().getString(R.string.tc_rsv_emp_id),
                            this.activity.getResources().getString(R.string.tc_rsv_year),
                            this.activity.getResources().getString(R.string.tc_rsv_month),
                            this.activity.getResources().getString(R.string.tc_rsv_day),
                            this.activity.getResources().getString(R.string.tc_rsv_hour),
                            this.activity.getResources().getString(R.string.tc_rsv_minute),
                            this.activity.getResources().getString(R.string.tc_rsv_end_hour),
                            this.activity.getResources().getString(R.string.tc_rsv_end_minute),
                            this.activity.getResources().getString(R.string.tc_rsv_grp_id),
                            this.activity.getResources().getString(R.string.tc_rsv_state),
                            this.activity.getResources().getString(R.string.tc_rsv_title),
                            this.activity.getResources().getString(R.string.tc_rsv_vehicle_id),
                            this.activity.getResources().getString(R.string.tc_rsv_note),
                            this.activity.getResources().getString(R.string.tc_rsv_duration)};
                    // hostActivity is the activity field held by the host, and is used for
                    // resources, theme attributes, database helpers and as the context for some of
                    // the views below.
                    SearchGroupReservationActivity hostActivity = ((SearchGroupReservationActivity) this.activity).activity;
                    // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; these margin params are shared
                    // by most text cells of the second row and push each one right by twice
                    // dialog_btn_padding.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-2, -1);
                    marginLayoutParams.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding) * 2, 0, 0, 0);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                    // 16 is Gravity.CENTER_VERTICAL; these params are used for the tagged checkbox
                    // in the first row, indented by 0.73 of dialog_layout_padding.
                    linearLayoutParams.gravity = 16;
                    linearLayoutParams.setMargins((int)((float)this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding) * 0.73f), 0, 0, 0);
                    // Wrap-content width and edit_text_height tall; used as the layout params for
                    // each posted first row.
                    LinearLayout.LayoutParams linearLayoutParams12 = new LinearLayout.LayoutParams(-2, (int)((float)this.activity.getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 1.0f));
                    linearLayoutParams12.setMargins(0, 0, 0, 0);
                    linearLayoutParams12.gravity = 16;
                    // Match-parent width and edit_text_height tall; used as the layout params for
                    // each posted second row.
                    LinearLayout.LayoutParams linearLayoutParams13 = new LinearLayout.LayoutParams(-1, (int)((float)this.activity.getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 1.0f));
                    linearLayoutParams13.setMargins(0, 0, 0, 0);
                    linearLayoutParams13.gravity = 16;
                    // One pixel wide, so the plain checkbox at the start of each second row takes
                    // up almost no horizontal space.
                    LinearLayout.LayoutParams linearLayoutParams14 = new LinearLayout.LayoutParams(1, -2);
                    linearLayoutParams14.setMargins(0, 0, 0, 0);
                    linearLayoutParams14.gravity = 16;
                    // Sized from the grpColorBox dimensions, for the group icon view, with
                    // dialog_layout_padding on the left and dialog_btn_margin on the right.
                    LinearLayout.LayoutParams linearLayoutParams15 = new LinearLayout.LayoutParams(this.activity.getResources().getDimensionPixelSize(R.dimen.grpColorBox_w), this.activity.getResources().getDimensionPixelSize(R.dimen.grpColorBox_h));
                    linearLayoutParams15.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding), 0, this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
                    linearLayoutParams15.gravity = 16;
                    // The host's own handler, used for every result post in this branch; it must
                    // be non-null even when this.handler is non-null.
                    Handler uiHandler = ((SearchGroupReservationActivity) this.activity).handler;
                    // Posted with 1 before the query; the same runnable type is posted with 0
                    // after the loop only when no row was added.
                    uiHandler.post( new SearchGroupRunnable((SearchGroupReservationActivity) this.activity,1));
                    String string = this.activity.getApplicationContext().getResources().getString(R.string.db_tbl_reservation);
                    // Where-clause: host mode 0 filters on the group id column and any other mode
                    // on the employee id column, both excluding one state value. A date range
                    // built below is then appended. Each stored date is padded into YYYY-MM-DD
                    // with the 0-based month incremented, so month 0 and day 5 become '01' and
                    // '05' and month 11 becomes '012' cut to its last two characters, '12'. That
                    // string is compared with BETWEEN against fromDate and toDate built the same
                    // way, so both ends are inclusive. The range values are written into the SQL
                    // text rather than bound as arguments.
                    String string2 = this.activity.getResources().getString(R.string.tc_rsv_emp_id) + " = ? AND " + this.activity.getResources().getString(R.string.tc_rsv_state) + " <> ? ";
                    if (((SearchGroupReservationActivity) this.activity).mode == 0) {
                        string2 = this.activity.getResources().getString(R.string.tc_rsv_grp_id) + " = ? AND " + this.activity.getResources().getString(R.string.tc_rsv_state) + " <> ? ";
                    }
                    // restrict to reservations dated between fromDate and toDate (month is 0-based)
                    string2 = StringBuilderUtils.c(String.valueOf(string2))
                                        .append(" AND ")
                                        .append("( strftime('%Y-%m-%d', ")
                                        .append(this.activity.getResources().getString(R.string.tc_rsv_year))
                                        .append("||'-'||substr('0' || (")
                                        .append(this.activity.getResources().getString(R.string.tc_rsv_month))
                                        .append("+1), -2) ||'-'||substr('0' || (")
                                        .append(this.activity.getResources().getString(R.string.tc_rsv_day))
                                        .append("), -2),  '-0 day' ) BETWEEN strftime('%Y-%m-%d', ")
                                        .append(((SearchGroupReservationActivity) this.activity).fromDate.get(Calendar.YEAR))
                                        .append("||'-'||substr('0' || (")
                                        .append(((SearchGroupReservationActivity) this.activity).fromDate.get(Calendar.MONTH))
                                        .append("+1), -2) ||'-'||substr('0' || (")
                                        .append(((SearchGroupReservationActivity) this.activity).fromDate.get(Calendar.DAY_OF_MONTH))
                                        .append("), -2),  '-0 day' ) AND strftime('%Y-%m-%d', ")
                                        .append(((SearchGroupReservationActivity) this.activity).toDate.get(Calendar.YEAR))
                                        .append("||'-'||substr('0' || (")
                                        .append(((SearchGroupReservationActivity) this.activity).toDate.get(Calendar.MONTH))
                                        .append("+1), -2) ||'-'||substr('0' || (")
                                        .append(((SearchGroupReservationActivity) this.activity).toDate.get(Calendar.DAY_OF_MONTH))
                                        .append("), -2),  '-0 day' ) ")
                                        .append(")")
                                        .toString();
                    // Sort order for the query: year, month, day, hour, minute ascending, so rows
                    // are posted in chronological order.
                    String string3 =  hostActivity.getString(R.string.tc_rsv_year) + "," + hostActivity.getString(R.string.tc_rsv_month) + "," + hostActivity.getString(R.string.tc_rsv_day) + "," + hostActivity.getString(R.string.tc_rsv_hour) + "," + hostActivity.getString(R.string.tc_rsv_minute);
                    // Selection arguments in host order: the host's selectedId passed through
                    // ln1.g with an empty first argument, then APPOINTMENT_STATE_IN_CACHE as text,
                    // which the "<> ?" term excludes. Both branches of the conditional build the
                    // same array.
                    String[] stringArray2 = ((SearchGroupReservationActivity) this.activity).mode == 0 ? new String[]{ln1.g("", ((SearchGroupReservationActivity) this.activity).selectedId), ((SearchGroupReservationActivity) this.activity).getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE) + ""} : new String[]{ln1.g("", ((SearchGroupReservationActivity) this.activity).selectedId), ((SearchGroupReservationActivity) this.activity).getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE) + ""};
                    Calendar calendar = Calendar.getInstance();
                    // No group-by, having or limit; the cursor is read and closed within this
                    // branch.
                    Cursor cursor = ((SearchGroupReservationActivity) this.activity).dbHelper.getWritableDatabase().query(string, stringArray, string2, stringArray2, null, null, string3, null);
                    // Theme drawable used as the button image for both checkboxes of each row.
                    // selectedRowIndex is reset to -1 below so that, after the loop, -1 means no
                    // row was posted.
                    int n = AppUtils.getThemeAttrResId(hostActivity, R.attr.cb_custom);
                    ((SearchGroupReservationActivity) this.activity).selectedRowIndex = -1;
                    // A null or empty cursor skips the loop straight to the "no results" post and
                    // the close.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String string4;
                            // Columns are looked up by the resource-defined names on every row, so
                            // each name must match a column in the projection above or
                            // getColumnIndex returns -1.
                            long l = cursor.getLong(cursor.getColumnIndex("_id"));
                            int n2 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_emp_id)));
                            int n3 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_year)));
                            int n4 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_month)));
                            int n5 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_day)));
                            int n6 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_hour)));
                            int n7 = cursor.getInt(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_minute)));
                            long l2 = cursor.getLong(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_grp_id)));
                            String string5 = cursor.getString(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_persons_list)));
                            String string6 = cursor.getString(cursor.getColumnIndex(((SearchGroupReservationActivity) this.activity).getApplicationContext().getResources().getString(R.string.tc_rsv_title)));
                            // skip rows not belonging to the selected group (mode 0) or employee
                            if (((SearchGroupReservationActivity) this.activity).mode == 0) {
                                // A continue inside this do-while jumps to the moveToNext
                                // condition, so a skipped row still advances the cursor. Mode 0
                                // additionally requires the row's group id to equal itemId, on top
                                // of the SQL filter on selectedId; other modes recheck the
                                // employee id against selectedId.
                                if (l2 != itemId) continue;
                            } else if (n2 != ((SearchGroupReservationActivity) this.activity).selectedId) continue;
                            // One Calendar is reused for every row; only year, month and day are
                            // set, and only those are formatted below.
                            calendar.set(n3, n4, n5);
                            // Day of month without padding, abbreviated month name and four-digit
                            // year in the default locale, followed below by two spaces and the
                            // formatted start time.
                            String string7 = String.format(Locale.getDefault(), "%te %tb %tY", calendar, calendar, calendar);
                            // The same start-time string is passed to the row's click listener.
                            String string8 = BackupUtils.formatTime(((SearchGroupReservationActivity) this.activity).getApplicationContext(), n6, n7);
                            TextView materialTextView = new TextView(((SearchGroupReservationActivity) this.activity).getApplicationContext());
                            materialTextView.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                            materialTextView.setTextAppearance(R.style.dataForm_labelStyle);
                            materialTextView.setText(String.valueOf(string7) + "  " + string8);
                            materialTextView.setTextColor(SearchGroupReservationActivity.textColorR2);
                            materialTextView.setSingleLine(true);
                            materialTextView.setEllipsize(TextUtils.TruncateAt.END);
                            materialTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            TextView materialTextView2 = null;
                            // The employee-name cell exists only in host mode 0, which is also the
                            // only mode that adds it to the second row.
                            if (((SearchGroupReservationActivity) this.activity).mode == 0) {
                                materialTextView2 = new TextView(((SearchGroupReservationActivity) this.activity).getApplicationContext());
                                materialTextView2.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                                materialTextView2.setTextAppearance(R.style.dataForm_labelStyle);
                                materialTextView2.setTextColor(SearchGroupReservationActivity.textColorR4);
                                materialTextView2.setText(BackupUtils.employeeName(n2, hostActivity, ((SearchGroupReservationActivity) this.activity).dbHelper));
                                materialTextView2.setSingleLine(true);
                                materialTextView2.setEllipsize(TextUtils.TruncateAt.END);
                                materialTextView2.setGravity(Gravity.CENTER_VERTICAL);
                            }
                            TextView materialTextView3 = new TextView(((SearchGroupReservationActivity) this.activity).getApplicationContext());
                            materialTextView3.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                            materialTextView3.setTextAppearance(R.style.dataForm_labelStyle);
                            // Duration text comes from the minutes between the start hour:minute
                            // and the end hour:minute columns.
                            materialTextView3.setText(BackupUtils.formatDuration(hostActivity, BackupUtils.getMinutesBetween(cursor.getInt(cursor.getColumnIndex(hostActivity.getString(R.string.tc_rsv_hour))), cursor.getInt(cursor.getColumnIndex(hostActivity.getString(R.string.tc_rsv_minute))), cursor.getInt(cursor.getColumnIndex(hostActivity.getString(R.string.tc_rsv_end_hour))), cursor.getInt(cursor.getColumnIndex(hostActivity.getString(R.string.tc_rsv_end_minute))))));
                            materialTextView3.setTextColor(SearchGroupReservationActivity.textColorR3);
                            materialTextView3.setSingleLine(true);
                            materialTextView3.setEllipsize(TextUtils.TruncateAt.END);
                            materialTextView3.setGravity(Gravity.CENTER_VERTICAL);
                            // The group's values supply the icon below; when they are missing the
                            // whole reservation is skipped, nothing is posted for it and
                            // selectedRowIndex is not updated.
                            ContentValues contentValues = AppUtils.getGroupValuesById(l2, hostActivity, ((SearchGroupReservationActivity) this.activity).dbHelper);
                            if (contentValues == null) continue;
                            // Icon resource chosen from the group's const id column value.
                            int n8 = AppUtils.getServantIconRes(((SearchGroupReservationActivity) this.activity).getApplicationContext(), contentValues.getAsInteger(hostActivity.getString(R.string.tc_cugrp_const_id)));
                            View buttonX = new View(hostActivity);
                            buttonX.setClickable(false);
                            buttonX.setBackgroundResource(n8);
                            TextView materialTextView4 = new TextView(((SearchGroupReservationActivity) this.activity).getApplicationContext());
                            materialTextView4.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                            materialTextView4.setGravity(Gravity.CENTER_VERTICAL);
                            materialTextView4.setTextAppearance(R.style.dataForm_labelStyle);
                            materialTextView4.setTextColor(SearchGroupReservationActivity.textColorTrd);
                            // Title cell; it is added to the row only when the title is non-empty.
                            materialTextView4.setText(ReservationViewHelper.highlightSearchText(hostActivity, string6, "", false));
                            materialTextView4.setSingleLine(true);
                            materialTextView4.setEllipsize(TextUtils.TruncateAt.END);
                            String string9 = "";
                            // Builds a comma-separated list of attendee names from the persons
                            // list column; an empty or null column leaves the list empty and the
                            // cell out of the row.
                            if (string5 != null && !string5.isEmpty()) {
                                for (Object item : BackupUtils.parseIdList(string5)) {
                                    Long l3 = (Long) item;
                                    ContentValues contentValues2 = AppUtils.getUserValues(l3, hostActivity, ((SearchGroupReservationActivity) this.activity).dbHelper);
                                    if (contentValues2 == null) continue;
                                    string4 = contentValues2.getAsString(hostActivity.getString(R.string.tc_user_surname));
                                    // Surname and a space come before the first name only when the
                                    // surname is non-empty, so an empty surname gives just the
                                    // first name.
                                    string4 = string4.isEmpty() ? "" : string4 + " ";
                                    string4 = StringBuilderUtils.c(String.valueOf(string4))
                                                        .append(contentValues2.getAsString(hostActivity.getString(R.string.tc_user_name)))
                                                        .toString();
                                    // The separator goes in only after an earlier name was added;
                                    // users whose values are missing are skipped without a
                                    // separator.
                                    if (!string9.isEmpty()) {
                                        string9 = string9 + ", ";
                                    }
                                    // Once the list passes 100 characters it is cut to its first
                                    // 100 and "..." is added, and no further names are read; for
                                    // example, a 112-character list becomes 103 characters.
                                    if (!(string9 = string9 + string4).isEmpty() && string9.length() > 100) {
                                        string9 = string9.substring(0, 100) + "...";
                                        break;
                                    }
                                }
                            }
                            TextView materialTextView5 = new TextView(hostActivity.getApplicationContext());
                            if (!string9.isEmpty()) {
                                materialTextView5.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                                materialTextView5.setGravity(Gravity.CENTER_VERTICAL);
                                materialTextView5.setTextAppearance(R.style.dataForm_labelStyle);
                                materialTextView5.setText(string9);
                                materialTextView5.setTextColor(SearchGroupReservationActivity.textColorR6);
                                materialTextView5.setSingleLine(true);
                                materialTextView5.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            long l4 = cursor.getLong(cursor.getColumnIndex(hostActivity.getString(R.string.tc_rsv_vehicle_id)));
                            string4 = "";
                            // A negative vehicle id leaves the registration text empty, but the
                            // bold cell is still added to the row.
                            if (l4 >= 0L) {
                                string4 = BackupUtils.getVehicleRegistrationNo(l4, hostActivity, ((SearchGroupReservationActivity) this.activity).dbHelper);
                            }
                            TextView buttonY = new TextView(hostActivity.getApplicationContext());
                            buttonY.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH),
                                    0, hostActivity.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH),
                                    0);
                            buttonY.setGravity(Gravity.CENTER_VERTICAL);
                            buttonY.setTextAppearance(R.style.dataForm_labelStyle);
                            buttonY.setTextColor(SearchGroupReservationActivity.textColorR6);
                            buttonY.setText(string4);
                            buttonY.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            buttonY.setSingleLine(true);
                            buttonY.setEllipsize(TextUtils.TruncateAt.END);

                            // The checkbox carries the reservation's _id; the first row it sits in
                            // is posted separately from the details row.
                            LongTagCheckBox longTagCheckBox = new LongTagCheckBox(hostActivity, l);
                            longTagCheckBox.setButtonDrawable(n);
                            // After measuring, the checkbox's measured width is stored in
                            // selectedRowIndex. This marks that a row was produced and gives the
                            // width used to size the details row below.
                            longTagCheckBox.measure(-2, -2);
                            ((SearchGroupReservationActivity) this.activity).selectedRowIndex = longTagCheckBox.getMeasuredWidth();

                            TextView buttonZ = new TextView(hostActivity.getApplicationContext());
                            buttonZ.setPadding(0, 0, 0, 0);
                            buttonZ.setTextAppearance(R.style.dataForm_labelStyle);
                            buttonZ.setText("");

                            // Plain checkbox in the details row, squeezed to 1 pixel by setWidth
                            // and by the 1-pixel layout params.
                            CheckBox materialCheckBox = new CheckBox(hostActivity);
                            materialCheckBox.setButtonDrawable(n);

                            materialCheckBox.setWidth(1);
                            materialCheckBox.setBackgroundColor(0x112233);

                            // First row: the tagged checkbox and an empty spacer, padded by
                            // dialog_layout_margin on both sides.
                            LinearLayout linearLayout = new LinearLayout(hostActivity);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                            linearLayout.setPadding(
                                    ((SearchGroupReservationActivity) this.activity).getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                                    0,
                                    ((SearchGroupReservationActivity) this.activity).getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                                    0);
                            linearLayout.addView(longTagCheckBox, linearLayoutParams);
                            linearLayout.addView(buttonZ, marginLayoutParams);
                            // Flag 0 and the wrap-width params go with the checkbox row; the
                            // details row below is posted with flag 1 and match-parent params, so
                            // each reservation produces a 0 post followed by a 1 post.
                            uiHandler.post(new AddRowRunnable((SearchGroupReservationActivity) this.activity, linearLayout, linearLayoutParams12, 0));

                            LinearLayout linearLayout2 = new LinearLayout(hostActivity);
                            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                            // The minimum width is applied only when the checkbox measured wider
                            // than 10 pixels.
                            if (((SearchGroupReservationActivity) this.activity).selectedRowIndex > 10) {
                                int n9 = UiHelper.getScreenWidth(hostActivity);
                                // With cb_rows_ll visible, the minimum width is screen width minus
                                // 1.5 times the checkbox width: a 1080-pixel screen and a 60-pixel
                                // checkbox give 990. Otherwise it is screen width minus two
                                // dialog_layout_margin. A result of 10 or less is not applied.
                                int n11 = ((SearchGroupReservationActivity) this.activity).findViewById(R.id.cb_rows_ll).getVisibility() == View.VISIBLE ? n9 - (int) ((float) ((SearchGroupReservationActivity) this.activity).selectedRowIndex * 1.5f) : n9 - ((SearchGroupReservationActivity) this.activity).getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin) * 2;
                                if (n11 > 10) {
                                    linearLayout2.setMinimumWidth(n11);
                                }
                            }
                            // Cell order in the details row: checkbox, group icon, date and time,
                            // duration, employee name (mode 0 only), vehicle, attendees (if any),
                            // title (if any).
                            linearLayout2.addView(materialCheckBox, linearLayoutParams14);
                            linearLayout2.addView(buttonX, linearLayoutParams15);
                            linearLayout2.addView(materialTextView, marginLayoutParams);
                            linearLayout2.addView(materialTextView3, marginLayoutParams);
                            if (((SearchGroupReservationActivity) this.activity).mode == 0) {
                                linearLayout2.addView(materialTextView2, marginLayoutParams);
                            }
                            linearLayout2.addView(buttonY, marginLayoutParams);
                            // Empty attendee and title cells are left out, so the row never shows
                            // blank padded cells for them.
                            if (!string9.isEmpty()) {
                                linearLayout2.addView(materialTextView5, marginLayoutParams);
                            }
                            if (!string6.isEmpty()) {
                                linearLayout2.addView(materialTextView4, marginLayoutParams);
                            }

                            linearLayout2.setBackgroundResource(AppUtils.getThemeAttrResId(hostActivity, R.attr.todoRowBackground));
                            linearLayout2.setPadding(0, 0, 0, 0);

                            // A click passes the reservation's year, 0-based month, day and
                            // formatted start time, with 0 as the last argument.
                            linearLayout2.setOnClickListener(new SearchResultClickListener((SearchGroupReservationActivity) this.activity, n3, n4, n5, string8, 0));
                            // The finished row is handed to the main thread; it is not touched
                            // again by this task after the post.
                            uiHandler.post(new AddRowRunnable((SearchGroupReservationActivity) this.activity, linearLayout2, linearLayoutParams13, 1));
                        } while (cursor.moveToNext());
                    }
                    // Still -1 only if no reservation passed the checks, so the "no results"
                    // runnable is posted instead of rows.
                    if (((SearchGroupReservationActivity) this.activity).selectedRowIndex == -1) {
                        uiHandler.post( new SearchGroupRunnable((SearchGroupReservationActivity) this.activity,0));
                    }
                    // Closed only after the loop, so the cursor stays open while every row's views
                    // are built and posted.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return 0;
            default:
                // Any non-zero mode: the "start" runnable is posted from the worker thread,
                // because onPreExecute does nothing for this mode.
                Object[] voidArray2 = args;
                if (this.handler != null) {
                    this.handler.post(new SearchButtonsRunnable(this, 0));
                    try {
                        Thread.sleep(200L);
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    // Any exception from loadReservations is swallowed, so the task still returns
                    // 0 and onPostExecute still posts the "finished" runnable.
                    try {
                        ((SearchReservationActivity) this.activity).loadReservations(this.itemId);
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                }
                return 0;
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (this.mode) {
            case 0:
                // The result is always the Integer 0 and is not used; the handler null check
                // mirrors the one in doInBackground.
                Integer n = (Integer)object;
                if (this.handler != null) {
                    // 1 marks the end of the search, pairing with the 0 posted in onPreExecute.
                    this.handler.post(new SearchButtonRunnable(this, 1));
                }
                return;
            default:
                Integer n2 = (Integer)object;
                if (this.handler != null) {
                    // 1 marks the end of the search, pairing with the 0 posted at the start of
                    // doInBackground.
                    this.handler.post(new SearchButtonsRunnable(this, 1));
                }
        }
    }
    
}
