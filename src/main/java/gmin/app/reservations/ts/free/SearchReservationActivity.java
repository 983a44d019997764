/*
 * Searches stored reservations, either for one person (mode 0) or for text in titles and notes
 * (mode 1), always limited to the date range held in fromDate and toDate. onCreate reads theme
 * colours, the intent extras and the user table into userNames, which feeds the name suggestions
 * and the name-to-id lookup. onStart empties both row containers and calls performSearch, which
 * resolves the typed name to an id and starts a ReservationLoadTask with it. loadReservations
 * builds one checkbox row and one detail row per matching reservation and posts each one through
 * handler, so views are added in the order they were built. The static colour fields and
 * searchMode are written in onCreate and read while rows are built, so every instance of the class
 * shares them.
 */
package gmin.app.reservations.ts.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.absences.ui.ReportCheckedChangeListener;

import app.filter.SearchTextWatcher;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map.Entry;

import app.backup2.ActionLauncher;

import app.permission.ReservationViewHelper;
import app.permission.UiHelper;
import app.permission.PermissionHelper;

import app.backup2.SearchResultClickListener;
import app.backup2.ReservationLoadTask;
import app.backup2.SearchRowsAddRunnable;
import app.backup2.ValueMap;
import app.backup2.SearchReservationUiUpdater;
import app.backup2.SearchMessageCallback;
import app.backup2.SearchReservationClickListener;
import app.backup2.CustomerSuggestionAdapter;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;
import app.backup2.LongTagCheckBox;

@SuppressLint("Range")
public class SearchReservationActivity extends Activity {
    /**
     * Trimmed display names copied from userNames in onCreate, in the map's iteration order; only
     * filled in person mode when at least one user exists, so it can stay null, or keep names from
     * an earlier instance because it is static.
     */
    public static String[] personNames;
    /**
     * Theme text colours read in onCreate and applied to the labels of every result row; being
     * static, they hold the values from the most recently created instance.
     */
    public static int dateTextColor;
    public static int detailTextColor;
    public static int personTextColor;
    public static int listTextColor;
    public static int titleTextColor;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper;
     * loadReservations sends every row insertion and UI update through it, and they run in the
     * order they were posted.
     */
    public final Handler handler = new Handler();

    /**
     * The last started load; performSearch cancels an unfinished one before replacing it, and
     * onDestroy cancels it as well.
     */
    public ReservationLoadTask searchTask = null;
    public DbHelper dbHelper = null;

    public AdView adView;

    public ContentValues appSettings = null;

    /**
     * Maps each user _id to "surname name"; refilled in onCreate, matched against the typed text
     * in performSearch, and used to prefill the search field from the cid extra.
     */
    public final ValueMap userNames = new ValueMap();
    /**
     * Set from the md intent extra in onCreate, defaulting to 0 when the extra is absent.
     */
    public static int searchMode; // 0 = search by person, 1 = search by text

    /**
     * Reset to -1 in onCreate; performSearch uses it both as the fallback id and as the value that
     * means no new person was chosen.
     */
    public long selectedUserId = -1;
    /**
     * Id from the cid extra, -1 when absent; if it matches a user, onCreate writes that user's
     * name into the search field.
     */
    public long customerId = -1;
    /**
     * loadReservations resets this to -1 and sets it only when it builds a row, so -1 after its
     * loop means no row was added.
     */
    public int checkBoxWidth = -1;

    /**
     * Date range for the query, with both ends inclusive; onCreate fills each end from the stored
     * period only while it is still null, and only year, month and day are used.
     */
    public Calendar fromDate = null;
    public Calendar toDate = null;

    public AutoCompleteTextView customerEdit;

    public final SearchReservationActivity self = this;

    /**
     * saveOptionsHandler is passed to the options launcher and is also called directly from
     * onActivityResult with arg1 set to the save item id.
     */
    public final SearchMessageCallback saveOptionsHandler = new SearchMessageCallback(this, 0);
    public final SearchMessageCallback clearOptionsHandler = new SearchMessageCallback(this, 1);

    /**
     * Starts a load only for the search button's view with a non-empty field. In person mode the
     * trimmed text must equal a user's trimmed name; the first match wins, and with no match the
     * id stays selectedUserId, so nothing starts. Example: with selectedUserId -1 and user 7
     * stored as "Doe Jane", typing " Doe Jane " resolves to 7, which differs from -1, so a task
     * with id 7 runs. In text mode a load starts every time, carrying selectedUserId.
     */
    public final void performSearch(View v) {
        long customerId;

        // Views other than the search button are ignored; onStart passes the search button itself.
        if (v.getId() == R.id.search_btn) {
            String customerNameStr = customerEdit.getText().toString();

            // Text made only of spaces passes this check; in text mode the load then starts, and
            // loadReservations returns at its own trimmed-empty check.
            if (customerNameStr != null && !customerNameStr.isEmpty()) {
                customerNameStr = customerNameStr.trim();
                customerId = selectedUserId;

                if (searchMode == 0) {
                    for (Entry<Long, String> pair : userNames.entrySet()) {

                        if (customerNameStr.equals(pair.getValue().trim())) {
                            customerId = pair.getKey();
                            break;
                        }
                    }
                }

                // A person search for the id already held in selectedUserId, or for a name that
                // matches no user, starts nothing; text mode always searches.
                if ( (customerId != selectedUserId) || (searchMode == 1)) {
                    if (searchTask != null && !searchTask.isCancelled()) { // loading was started but did not finish
                        searchTask.cancel(true);
                    }

                    // Only one load is kept at a time: the previous task is cancelled first and
                    // then dropped, so the fresh task is the only one referenced.
                    searchTask = null;

                    searchTask = new ReservationLoadTask(this, handler, customerId, 1);

                    searchTask.execute();
                }
            }
        }
    }


    /** Loads the matching reservations into the result row layouts */
    public final void loadReservations(long customerId) {
        // Reads the search text, builds the SQL filter and walks the cursor, creating a checkbox
        // row and a detail row per reservation and posting both through handler. customerId
        // filters rows only in person mode, where it must appear in the reservation's persons
        // list. A SearchReservationUiUpdater with 1 is posted before the query, and one with 0
        // after the loop when no row was built.
        String customerNameStr;
        String dateTimeStr;

        ArrayList<Long> userIdList;

        LinearLayout.LayoutParams textViewParams;
        LinearLayout.LayoutParams checkBoxParams;
        LinearLayout.LayoutParams llParams;
        LinearLayout.LayoutParams lltxtParams;

        int cb_ok = -1;
        String txt;

        String title;
        boolean highlight;

        customerNameStr = customerEdit.getText().toString();

        // A blank field ends the method before any UI update is posted, so nothing on screen
        // changes.
        if(customerNameStr == null || customerNameStr.trim().isEmpty()) { return; }
        customerNameStr = customerNameStr.trim();


        // Search options come from the shared preferences named after the package, and each one
        // defaults to true when it has never been set.
        SharedPreferences appPreferences = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        boolean searchInTitle = appPreferences.getBoolean(getString(R.string.appShPref_searchInTitle), true);
        boolean searchInNotes = appPreferences.getBoolean(getString(R.string.appShPref_searchInDescr), true);
        appPreferences.getBoolean(getString(R.string.appShPref_searchInProgress), true);
        boolean highlightText = appPreferences.getBoolean(getString(R.string.appShPref_highlightText), true);
        appPreferences.getBoolean(getString(R.string.appShPref_searchIncludeTasks), true);

        String stringLIKE = "";

        // Only text mode builds a LIKE pattern; in person mode stringLIKE stays empty and is never
        // bound.
        if (searchMode == 1) {
            stringLIKE = customerEdit.getText().toString().trim();
            if (stringLIKE == null || stringLIKE.isEmpty()) {
                return;
            }

            // Escapes the LIKE wildcards with a backslash, matching the ESCAPE '\' clause below,
            // so a typed % or _ is matched literally. Example: "50%_off" becomes "50\%\_off", and
            // the bound pattern is "%50\%\_off%".
            stringLIKE = stringLIKE.replace("%", "\\%");
            stringLIKE = stringLIKE.replace("_", "\\_");
        }

        // object layout parameters
        textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Left margin only, twice the dialog button padding, shared by every text view in a row.
        textViewParams.setMargins(2 * getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);

        checkBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.gravity = Gravity.CENTER_VERTICAL;
        checkBoxParams.setMargins((int) (getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding) * 0.73f), 0, 0, 0);


        // Both row layouts take the edit text height, so the checkbox row and the detail row built
        // for one reservation come out the same height in their two columns.
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 1.0f));
        llParams.setMargins(0, 0, 0, 0);
        llParams.gravity = Gravity.CENTER_VERTICAL;

        lltxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 1.0f));
        lltxtParams.setMargins(0, 0, 0, 0);
        lltxtParams.gravity = Gravity.CENTER_VERTICAL;

        // Sizes the 1 pixel wide placeholder checkbox that starts each detail row.
        LinearLayout.LayoutParams cbParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        cbParam.setMargins(0, 0, 0, 0);
        cbParam.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams colorBoxParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.grpColorBox_w), getResources().getDimensionPixelSize(R.dimen.grpColorBox_h));
        colorBoxParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding), 0, getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
        colorBoxParams.gravity = Gravity.CENTER_VERTICAL;


        // call layout updater
        SearchReservationUiUpdater searchReservationUiUpdater = new SearchReservationUiUpdater(this, 1);
        // Posted before any row, and because handler runs posts in order, this update runs ahead
        // of every row insertion posted in the loop.
        handler.post(searchReservationUiUpdater);


        // database query

        String TABLE_NAME = getApplicationContext().getResources().getString(R.string.db_tbl_reservation);

        String[] columns = new String[]{
                "_id", getResources().getString(R.string.tc_rsv_emp_id), getResources().getString(R.string.tc_rsv_year), getResources().getString(R.string.tc_rsv_month),
                getResources().getString(R.string.tc_rsv_day), getResources().getString(R.string.tc_rsv_hour), getResources().getString(R.string.tc_rsv_minute),
                getResources().getString(R.string.tc_rsv_end_hour), getResources().getString(R.string.tc_rsv_end_minute), getResources().getString(R.string.tc_rsv_grp_id), getResources().getString(R.string.tc_rsv_state),
                getResources().getString(R.string.tc_rsv_title), getResources().getString(R.string.tc_rsv_note), getResources().getString(R.string.tc_rsv_vehicle_id),
                getResources().getString(R.string.tc_rsv_duration), getResources().getString(R.string.tc_rsv_persons_list)
        };

        Cursor cursor;

        final String where_clause;
        String whereClauseExpr;

        // Compares dates inside SQL: each side becomes "YYYY-MM-DD" by joining the year, the
        // zero-padded month+1 and the zero-padded day. Months are stored 0-based like
        // Calendar.MONTH, hence the +1. Example: month 2 and day 5 give substr('0'||3, -2) = "03"
        // and substr('0'||5, -2) = "05". The range ends are written into the SQL as integers, and
        // BETWEEN includes both of them.
        String s = "strftime('%Y-%m-%d', " + getResources().getString(R.string.tc_rsv_year) + "||'-'||substr('0' || (" + getResources().getString(R.string.tc_rsv_month) + "+1), -2) ||'-'||substr('0' || (" + getResources().getString(R.string.tc_rsv_day) + "), -2), " + " '-0 day' ) BETWEEN strftime('%Y-%m-%d', " + fromDate.get(Calendar.YEAR) + "||'-'||substr('0' || (" + fromDate.get(Calendar.MONTH) + "+1), -2) ||'-'||substr('0' || (" + fromDate.get(Calendar.DAY_OF_MONTH) + "), -2), " + " '-0 day' ) AND strftime('%Y-%m-%d', " + toDate.get(Calendar.YEAR) + "||'-'||substr('0' || (" + toDate.get(Calendar.MONTH) + "+1), -2) ||'-'||substr('0' || (" + toDate.get(Calendar.DAY_OF_MONTH) + "), -2), " + " '-0 day' )";
        // The first ? is bound to the in-cache state value, so reservations in that state are left
        // out.
        whereClauseExpr = getResources().getString(R.string.tc_rsv_state) + " <> ? " + " AND ( " + s + " )";

        // Builds "<columns> LIKE ?"; with both options on, title and note are joined with ||, so
        // one pattern is tested against their combined text.
        if (searchMode == 1) {    // search text in title and notes
            whereClauseExpr = whereClauseExpr + " AND ";
            boolean separator = false;

            if (searchInTitle) {
                whereClauseExpr = whereClauseExpr + getResources().getString(R.string.tc_rsv_title);
                separator = true;
            }

            if (searchInNotes) {
                if (separator) {
                    whereClauseExpr = whereClauseExpr + "||";
                }

                whereClauseExpr = whereClauseExpr + getResources().getString(R.string.tc_rsv_note);
            }

            if (!searchInTitle && !searchInNotes) {
                // no column is searched, so the LIKE is applied to an empty string
                whereClauseExpr = whereClauseExpr + "''";
            }

            // the search text is bound as a query argument
            whereClauseExpr = whereClauseExpr + " LIKE ? ESCAPE '\\'";
        }

        // Frozen in a final local before the query so the finished clause is not changed
        // afterwards.
        where_clause = whereClauseExpr;


        String sortOrder = getString(R.string.tc_rsv_year) + "," + getString(R.string.tc_rsv_month) + "," + getString(R.string.tc_rsv_day) + "," + getString(R.string.tc_rsv_hour) + "," + getString(R.string.tc_rsv_minute);
        // Arguments line up with the ? marks in order: the state value first, then in text mode
        // the escaped text wrapped in % so it can match anywhere in the column text.
        String[] variableParamsOfWhereClause = new String[]{"" + getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)};
        if (searchMode == 1) {
            variableParamsOfWhereClause = new String[]{variableParamsOfWhereClause[0], "%" + stringLIKE + "%"};
        }

        // One Calendar is reused for every row; only its date fields are set, and the date-only
        // format below ignores the time it keeps.
        Calendar myCal = Calendar.getInstance();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The cursor is sorted by year, month, day, hour and minute, and rows are posted in that
        // order.
        cursor = db.query(TABLE_NAME, columns, where_clause, variableParamsOfWhereClause, null, null, sortOrder, null);

        // Theme drawable for every checkbox built below, both the tagged one and the placeholder.
        cb_ok = AppUtils.getThemeAttrResId(this, R.attr.cb_custom);


        checkBoxWidth = -1;

        // get the background resources ids for the evtGrpId colors
        HashMap<Long, Integer> bgResIds = AppUtils.getGroupConstIdMap(this, dbHelper);


        if (cursor != null && cursor.moveToFirst()) {

            do {
                // In person mode the person filter runs here in Java rather than in SQL: rows
                // whose parsed persons list lacks customerId are skipped, and continue moves on to
                // the next cursor row.
                userIdList = BackupUtils.parseIdList(cursor.getString(cursor.getColumnIndex(getString(R.string.tc_rsv_persons_list))));

                if (searchMode == 0) {
                    if (!userIdList.contains(customerId)) {
                        continue;
                    }
                }

                long cbId = cursor.getLong(cursor.getColumnIndex("_id"));
                // The employee id; the names label below shows the name looked up for it.
                int personId = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_emp_id)));


                int appointmentYear = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_year)));
                int appointmentMonth = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_month)));
                int appointmentDayOfMonth = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_day)));
                int APPOINTMENT_HOUR = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_hour)));
                int APPOINTMENT_MINUTE = cursor.getInt(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_minute)));

                long groupId = cursor.getLong(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_grp_id)));
                // Holds the raw persons list string for now; it is replaced below by the formatted
                // names.
                String customerName = cursor.getString(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_persons_list)));
                title = cursor.getString(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_rsv_title)));

                myCal.set(appointmentYear, appointmentMonth, appointmentDayOfMonth);

                // Day of month, short month name and year, in the default locale's language.
                dateTimeStr = String.format(Locale.getDefault(), "%te %tb %tY", myCal, myCal, myCal);
                String timeStr = BackupUtils.formatTime(getApplicationContext(), APPOINTMENT_HOUR, APPOINTMENT_MINUTE);

                // date and time
                TextView dateTimeLabelTxtV = new TextView(getApplicationContext());
                dateTimeLabelTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                dateTimeLabelTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                dateTimeLabelTxtV.setText(dateTimeStr + "  " + timeStr);
                dateTimeLabelTxtV.setTextColor(dateTextColor);
                dateTimeLabelTxtV.setSingleLine(true);
                dateTimeLabelTxtV.setEllipsize(TruncateAt.END);
                dateTimeLabelTxtV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


                // time
                txt = BackupUtils.formatDuration(this, BackupUtils.getMinutesBetween(
                        cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_hour))),
                        cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_minute))),
                        cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_end_hour))),
                        cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_rsv_end_minute)))
                ));

                TextView infoLabelTxtV = new TextView(getApplicationContext());
                infoLabelTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                infoLabelTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                infoLabelTxtV.setText(txt);
                infoLabelTxtV.setTextColor(detailTextColor);
                infoLabelTxtV.setSingleLine(true);
                infoLabelTxtV.setEllipsize(TruncateAt.END);
                infoLabelTxtV.setGravity(Gravity.CENTER_VERTICAL);


                // persons and color label
                TextView personNamesLabelTxtV;
                View personColorView = new View(this);
                personColorView.setClickable(false);
                // The colour box background comes from the group map, looked up by the
                // reservation's group id.
                personColorView.setBackgroundResource(bgResIds.get(groupId));


                personNamesLabelTxtV = new TextView(getApplicationContext());
                personNamesLabelTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
                personNamesLabelTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                personNamesLabelTxtV.setTextColor(personTextColor);
                personNamesLabelTxtV.setSingleLine(true);
                personNamesLabelTxtV.setEllipsize(TruncateAt.END);
                personNamesLabelTxtV.setGravity(Gravity.CENTER_VERTICAL);
                personNamesLabelTxtV.setText(BackupUtils.employeeName(personId, this, dbHelper));



                // title
                TextView titleTxtV;

                titleTxtV = new TextView(getApplicationContext());
                titleTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                titleTxtV.setGravity(Gravity.CENTER_VERTICAL);
                titleTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                titleTxtV.setTextColor(titleTextColor);
                // Highlighting applies only in text mode with title search and the highlight
                // option both on; the helper receives the trimmed field text, not the escaped
                // pattern.
                highlight = (searchMode == 1) && searchInTitle && highlightText;
                titleTxtV.setText(ReservationViewHelper.highlightSearchText(this, title, customerNameStr, highlight));
                titleTxtV.setSingleLine(true);
                titleTxtV.setEllipsize(TruncateAt.END);


                // list
                String formattedStr = "";
                // Builds "Surname Name, Surname Name" from the persons list, skipping ids that
                // have no user record; an empty surname leaves just the name, with no leading
                // space.
                if (customerName != null && !customerName.isEmpty()) {
                    userIdList = BackupUtils.parseIdList(customerName);
                    for (long u : userIdList) {
                        ContentValues userPersonalData = AppUtils.getUserValues(u, this, dbHelper);
                        if (userPersonalData == null) {
                            continue;
                        }

                        String personNameStr = userPersonalData.getAsString(getString(R.string.tc_user_surname));
                        if (!personNameStr.isEmpty()) {
                            personNameStr = personNameStr + " ";
                        }

                        personNameStr = personNameStr + userPersonalData.getAsString(getString(R.string.tc_user_name));

                        if (!formattedStr.isEmpty()) {
                            formattedStr = formattedStr + ", ";
                        }
                        formattedStr = formattedStr + personNameStr;

                        // if the string is too long for a line to show, then you have to add "..." to the end of a string
                        if (formattedStr.length() > 100) {
                            // Example: when the joined text reaches 104 characters it is cut to
                            // the first 100 and "..." is appended, 103 in total, and the remaining
                            // ids are not read.
                            formattedStr = formattedStr.substring(0, 100);
                            formattedStr = formattedStr + "...";
                            break;
                        }
                    }
                }

                customerName = formattedStr;

                TextView personListTxtV = new TextView(getApplicationContext());
                // The list view is only set up, and later added to the row, when at least one name
                // was formatted.
                if (!customerName.isEmpty()) {
                    personListTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                    personListTxtV.setGravity(Gravity.CENTER_VERTICAL);
                    personListTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                    personListTxtV.setText(customerName);
                    personListTxtV.setTextColor(listTextColor);
                    personListTxtV.setSingleLine(true);
                    personListTxtV.setEllipsize(TruncateAt.END);
                }


                long vehicleId = cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_rsv_vehicle_id)));
                String vehicleStr = ""; // string is empty if vehicle id is not given
                // A negative vehicle id keeps the text empty, but the vehicle view is still added
                // to the row.
                if (vehicleId >= 0) {
                    vehicleStr = BackupUtils.getVehicleRegistrationNo(vehicleId, this, dbHelper);
                }
                // text view for the vehicle details
                TextView vehicleTxtV = new TextView(getApplicationContext());
                vehicleTxtV.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                vehicleTxtV.setGravity(Gravity.CENTER_VERTICAL);
                vehicleTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                vehicleTxtV.setTextColor(listTextColor);
                vehicleTxtV.setText(vehicleStr);
                vehicleTxtV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                vehicleTxtV.setSingleLine(true);
                vehicleTxtV.setEllipsize(TruncateAt.END);


                // create LongTagCheckBox object
                LongTagCheckBox cb = new LongTagCheckBox(this, cbId);


                cb.setButtonDrawable(cb_ok);

                cb.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Stored for every row, so it holds the last measured width; it sizes the detail
                // row below and marks that at least one row was built.
                checkBoxWidth = cb.getMeasuredWidth();

                // create the last row textview
                TextView rowTxtV = new TextView(getApplicationContext());
                rowTxtV.setPadding(0, 0, 0, 0);
                rowTxtV.setTextAppearance(R.style.dataForm_labelStyle);
                rowTxtV.setText("");


                // 1 px wide placeholder checkbox at the start of the row
                CheckBox roCb = new CheckBox(this);
                roCb.setButtonDrawable(cb_ok);
                roCb.setWidth(1);
                roCb.setBackgroundColor(0x112233);


                // create LinearLayout for checkBox and last row text view
                LinearLayout rowCbLL = new LinearLayout(this);
                rowCbLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowCbLL.setOrientation(LinearLayout.HORIZONTAL);
                rowCbLL.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin), 0, getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin), 0);

                // add checkBox to the layout
                rowCbLL.addView(cb, checkBoxParams);
                // add last row text view
                rowCbLL.addView(rowTxtV, textViewParams);


                // add cb layout to grandLayout
                SearchRowsAddRunnable addCbLl = new SearchRowsAddRunnable(this, rowCbLL, llParams, 1);
                handler.post(addCbLl);



                // create LinearLayout for the reservation details

                LinearLayout lineLL = new LinearLayout(this);
                lineLL.setOrientation(LinearLayout.HORIZONTAL);

                // minimum width of the layout is the screen width minus the checkbox column or the margins
                if (checkBoxWidth > 10) {
                    int screenWidth = UiHelper.getScreenWidth(this);

                    int minWidth;
                    // onCreate hides this column, so the first branch applies only once other code
                    // has made the column visible.
                    if (findViewById(R.id.cb_rows_ll).getVisibility() == View.VISIBLE) { // checkbox column is shown
                        minWidth = screenWidth - (int) (checkBoxWidth * 1.5f);
                    } else { // checkbox column is hidden
                        minWidth = screenWidth - (2 * getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin));
                    }

                    if (minWidth > 10) {
                        lineLL.setMinimumWidth(minWidth);
                    }
                }


                // add checkBox to the layout
                lineLL.addView(roCb, cbParam);
                lineLL.addView(personColorView, colorBoxParams);
                lineLL.addView(dateTimeLabelTxtV, textViewParams);
                lineLL.addView(infoLabelTxtV, textViewParams);
                lineLL.addView(personNamesLabelTxtV, textViewParams);
                lineLL.addView(vehicleTxtV, textViewParams);

                if (!customerName.isEmpty()) {
                    lineLL.addView(personListTxtV, textViewParams);
                }

                // A reservation with an empty title gets no title view.
                if (!title.isEmpty()) {
                    lineLL.addView(titleTxtV, textViewParams);
                }

                lineLL.setBackgroundResource(AppUtils.getThemeAttrResId(this, R.attr.todoRowBackground));
                lineLL.setPadding(0, 0, 0, 0);

                // The click listener receives the reservation's year, month, day and formatted
                // start time.
                lineLL.setOnClickListener(new SearchResultClickListener(this, appointmentYear, appointmentMonth, appointmentDayOfMonth, timeStr, 1));


                // add title and persons labels layout to the grandLayout
                SearchRowsAddRunnable addLl = new SearchRowsAddRunnable(this, lineLL, lltxtParams, 0);
                handler.post(addLl);

            } while (cursor.moveToNext());
        }


        // no rows were added
        if (checkBoxWidth == -1) {
            // Since checkBoxWidth was reset before the loop, this also fires when every cursor row
            // was skipped by the person filter.
            handler.post(new SearchReservationUiUpdater(this, 0));
        }


        // Closed after all rows are read, because the views built above copy their values out of
        // the cursor.
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Acts only on a successful result for request code 17032: it stores the chosen app directory,
     * and only if access is now granted does it move the backup path and replay the save option.
     * It does this by calling saveOptionsHandler directly with a message whose arg1 is the save
     * item id, not by posting it through a looper. Any other result is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 17032)) {
            PermissionHelper.saveAppDirFromResult(this, data);

            if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
                AppDatabaseSetup.migrateBackupPath(getApplicationContext());

                Message m = new Message();
                m.arg1 = R.id.srch_opt_save;
                saveOptionsHandler.handleMessage(m);
            }
        }
    }


    /**
     * Runs only for configuration changes the activity handles itself; performClick triggers the
     * SearchReservationClickListener that onCreate set on the button.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // search again to align the views
        findViewById(R.id.search_btn).performClick();
    }


    // OnCreate called when the activity is first created.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: theme and colours, then the no-title feature, which
        // Android requires before setContentView, then the layout, the ad banner, intent extras,
        // the database helper, listeners, the date range and the user list. The helper must exist
        // before the user query at the end.
        super.onCreate(savedInstanceState);

        // Applied before anything is inflated, so the theme attributes read next resolve against
        // it.
        AppUtils.applyTheme(this);

        int textColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r1);

        dateTextColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r2);
        detailTextColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r3);

        personTextColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r4);
        textColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r5);
        listTextColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_r6);
        titleTextColor = AppUtils.getThemeAttrColor(this, R.attr.textColor_trd);

        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.search_reservation_layout);

        // initialize the admob ad banner
        boolean isPurchased = BackupUtils.isPurchased(this);

        // The banner is only set up when the app is not purchased; otherwise adView stays null,
        // and the lifecycle methods check for that before using it.
        if( !isPurchased )    {
            adView = (AdView) findViewById(R.id.adView);
            adView.b(AppUtils.buildAdRequest(this));

            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }
        else    {
            findViewById(R.id.adView).setVisibility(View.GONE);
        }


        // get customer id and search mode from the intent
        if (getIntent() != null) {
            // Missing extras default to -1, meaning no customer, and 0, meaning person search.
            customerId = getIntent().getLongExtra("cid", -1);
        }

        if (getIntent() != null) {
            searchMode = getIntent().getIntExtra("md", 0);
        }


        getApplicationContext();
        appSettings = AppDatabaseSetup.loadConfig(getApplicationContext());
        dbHelper = new DbHelper(getApplicationContext());

        // read view
        customerEdit = findViewById(R.id.customer_edit);

        // The hint tells the user whether to type a person's name or free text, matching
        // searchMode.
        if (searchMode == 0) {
            customerEdit.setHint(getApplicationContext().getResources().getString(R.string.text_enter_personname_prompt));
        } else {
            customerEdit.setHint(getApplicationContext().getResources().getString(R.string.text_enter_text_prompt));
        }

        selectedUserId = -1;

        final ImageView okButton = findViewById(R.id.search_btn);
        okButton.setOnClickListener(new SearchReservationClickListener(this, 0));

        // Both the select-all row and the checkbox column start hidden; onKeyDown and
        // loadReservations branch on whether cb_rows_ll is visible.
        findViewById(R.id.allCboxRow_ll).setVisibility(View.GONE);
        findViewById(R.id.cb_rows_ll).setVisibility(View.GONE);


        final CheckBox all_cb = findViewById(R.id.all_cb);

        all_cb.setOnCheckedChangeListener(new ReportCheckedChangeListener(this, 2));

        final ImageButton clearQ_btn = findViewById(R.id.delBtn_btn);
        clearQ_btn.setOnClickListener(new SearchReservationClickListener(this, 1));


        findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
        findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);


        final ImageButton calendarimageButton = findViewById(R.id.ok_btn);
        //set onclick listener
        calendarimageButton.setOnClickListener(new SearchReservationClickListener(this, 2));

        // initialize the date range
        if (fromDate == null) {
            fromDate = Calendar.getInstance();
            fromDate.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), true));
        }
        if (toDate == null) {
            toDate = Calendar.getInstance();
            toDate.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), false));
        }

        //date label
        TextView dateLabel = findViewById(R.id.hdr_label);
        // The header shows both ends of the range that the query will use.
        dateLabel.setText(BackupUtils.formatDate(fromDate) + "  -  " + BackupUtils.formatDate(toDate));


        final View menuImgV = findViewById(R.id.menu_btn);
        menuImgV.setOnClickListener(new SearchReservationClickListener(this, 3));


        // read person names from the users table and show the list on the combo box

        ValueMap personNamesList = new ValueMap(); // by default, this is an empty set

        String TABLE_NAME = getApplicationContext().getResources().getString(R.string.db_tbl_user);
        String[] columns = {"_id", getApplicationContext().getResources().getString(R.string.tc_user_name), getApplicationContext().getResources().getString(R.string.tc_user_surname)};

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Reads every user, with no filter and no sort order, so the map and the suggestions
        // follow the order the rows come back in.
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null, null);

        // Emptied before refilling, so ids from an earlier fill are dropped.
        userNames.clear();

        if (cursor != null && cursor.moveToFirst()) {
            Long userId0 = new Long(0);

            do { // it guarantees that there is at least one record. If none, do not run the block

                // Create person and put it in the HashMap
                userNames.put(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_user_surname))) + " " + cursor.getString(cursor.getColumnIndex(getApplicationContext().getResources().getString(R.string.tc_user_name)))
                );


            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // Suggestions are only wired up in person mode with at least one user; in text mode the
        // field gets no adapter and no watcher.
        if (searchMode == 0 && !userNames.isEmpty()) {

            // Array order follows userNames.values(), and the adapter receives both this array and
            // the map itself.
            personNames = new String[userNames.size()];
            int pos = 0;
            for (String personName : userNames.values()) {
                personNames[pos] = personName.trim();
                ++pos;
            }

            // Get a reference to the AutoCompleteTextView in the layout
            customerEdit = findViewById(R.id.customer_edit);
            // Get the string array
            String[] countries = personNames;
            // Create the adapter and set it to the AutoCompleteTextView
            CustomerSuggestionAdapter adapter = new CustomerSuggestionAdapter(this, countries, userNames);

            customerEdit.setAdapter(adapter);
            customerEdit.addTextChangedListener(new SearchTextWatcher(this, 4));

        }

        // The Long key is unboxed for the comparison with the long field. Because the watcher is
        // already attached in person mode, setting the text here also notifies it.
        if (customerId != -1) { // valid entry
            for (Entry<Long, String> pair : userNames.entrySet()) {
                if (pair.getKey() == customerId) {
                    customerEdit.setText(pair.getValue());
                    break;
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A new launcher is built on each call and shown with saveOptionsHandler and a flag that
        // is true only in text mode.
        ActionLauncher launcher = new ActionLauncher(14);
        launcher.show(this, saveOptionsHandler, (searchMode == 1));

        return false; // the system options menu is not shown
    }


    @Override
    public final void onDestroy() {
        // destroy adMob banner
        if (adView != null) {
            adView.a();
        }

        // Cancelled before the database helper is closed below, so an unfinished load is stopped
        // first.
        if (searchTask != null && !searchTask.isCancelled()) { // listing was started but did not finish. cancel it
            searchTask.cancel(true);
        }

        searchTask = null;

        // close database
        if (dbHelper != null) {
            dbHelper.close();
        }

        // The result carries -1 for year, month and day and an empty time.
        final Intent intent = new Intent();
        intent.putExtra("to_year", -1);
        intent.putExtra("to_month", -1);
        intent.putExtra("to_day", -1);
        intent.putExtra("to_time", "");

        this.setResult(RESULT_OK, intent);


        super.onDestroy();

    }


    // capture & react to the Back-Button presses
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed in both branches: with the checkbox column visible it clicks search and
        // hides the keyboard while staying on this screen; otherwise it sets RESULT_OK and
        // finishes. All other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (findViewById(R.id.cb_rows_ll).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.search_btn).performClick();

                    AppUtils.hideKeyboard(this, getCurrentFocus()); // hide soft keyboard if it's shown

                    return true;
                } else {
                    setResult(RESULT_OK); // close the activity

                    finish(); // properly close the activity
                    return true;
                }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onPause() {
        // The banner calls are made only when a banner was created; here the call comes before
        // super.onPause, while onResume makes its call after super.onResume.
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();

        if (adView != null) {
            adView.d();
        }
    }


    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, including a return from another screen: both row containers are
        // emptied, then performSearch is called, which starts a new load only under its own
        // conditions.
        LinearLayout grandLayout = findViewById(R.id.cb_rows_ll);
        grandLayout.removeAllViews(); // clear the rows before searching again

        grandLayout = findViewById(R.id.text_rows_ll);
        grandLayout.removeAllViews(); // clear the rows before searching again

        // run the search for the current input
        this.performSearch(findViewById(R.id.search_btn));
    }

}
