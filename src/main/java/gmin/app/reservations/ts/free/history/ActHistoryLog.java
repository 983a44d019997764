/*
 * Lists history entries in a RecyclerView and shows a footer info bar for one selected entry. The
 * list is narrowed three ways: by a time window (listLength, read from shared preferences), by an
 * entry kind (filterMode, from the "md" intent extra) and by free search text (searchText).
 * reloadRows runs on every resume and after a RESULT_OK return for request 6895. It queries the
 * history table, copies each row into ContentValues, applies the search and installs a new
 * HistoryRowAdapter. showFooterBar fills and animates the footer for one entry, and hideFooterBar
 * animates it away. The back key closes an open footer before it leaves the screen.
 */
package gmin.app.reservations.ts.free.history;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.SearchTextWatcher;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.permission.UiHelper;
import app.permission.HistoryFooterBinder;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.HistoryClickListener;

import app.vehicles.FocusListener;
import app.vehicles.FooterAnimationListener;

import historyui.ClickListener;
import historyui.HistoryRow;
import historyui.HistoryRowAdapter;
import historyui.ReloadListener;

public class ActHistoryLog extends Activity {
    public final ActHistoryLog activity = this;
    public DbHelper dbHelper;
    public HistoryRowAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView rowsView;
    public static final int NONE;
    /**
     * A null or empty value turns search filtering off in reloadRows.
     */
    public String searchText = null;
    /**
     * Sets the time window: 1, 2, 3 and 4 go back 1, 3, 7 and 31 days from the end of today, and 5
     * goes back to 1970. The value also picks the top-right icon. Any other value leaves the
     * cutoff at the end of today and leaves the icon unchanged.
     */
    public int listLength = 3;
    /**
     * 1 keeps only entries whose reservation-from time is not -1. 2 keeps only entries where it is
     * -1. Any other value, including the default 3, keeps every entry.
     */
    public int filterMode = 3;

    static {
        NONE = 0;
    }

    /**
     * Sets the footer to 40% of the screen height, both as its minimum and as its layout height.
     * For example, a 2000 px screen gives 800 px. Heights of 20 or less are ignored.
     */
    public final void adjustFooterHeight() {
        int mHeight;

        mHeight = UiHelper.getScreenHeight(activity);
        if (mHeight>20)
            findViewById(R.id.fotter_infobar_rl).setMinimumHeight((int) (mHeight * 0.4f));
        if (mHeight>20)
            findViewById(R.id.fotter_infobar_rl).getLayoutParams().height = (int) (mHeight * 0.4f);
    }

    /**
     * Gives the list a minimum width equal to the screen width minus the dialog margin on both
     * sides. For example, 1080 px with a 16 px margin gives 1048 px. Widths of 10 or less are
     * ignored.
     */
    public final void adjustRowsWidth() {
        int mWidth;

        mWidth = UiHelper.getScreenWidth(activity);
        if (mWidth>10) {
            int dialogLayoutMargin = getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin) * 2;
            findViewById(R.id.rows_recycler_view).setMinimumWidth(mWidth-dialogLayoutMargin);
        }
    }

    public final void reloadRows() {
        // Closes any open footer and refreshes the window icon for the current listLength before
        // the list is rebuilt.
        hideFooterBar(this.activity);
        updateTopRightButton();
        SharedPreferences prefs = getSharedPreferences(
                getApplicationContext().getPackageName()
                , Context.MODE_PRIVATE);

        ArrayList<HistoryRow> rows = new ArrayList<>();
        Calendar cal = Calendar.getInstance();

        ArrayList<EmployeeValues> employeeValuesList = new ArrayList<>();
        // The query and the cursor walk run while this thread holds the monitor of AppUtils.class.
        // Any other block synchronized on that class waits until the rows are copied.
        synchronized (AppUtils.class) {
            String table = getString(R.string.db_tbl_history);
            // In SQLite, | is a bitwise OR of the two comparison results, each 0 or 1. A row
            // therefore matches when either its reservation-from time or its due time is later
            // than the cutoff.
            String selection = "(" + getString(R.string.tc_hist_rsv_from_ts) + " > ? ) |  ( "
                    + getString(R.string.tc_hist_td_due_ts) + " > ? )";

            // end of today, moved back by the selected list length
            Calendar since = Calendar.getInstance();
            // The cutoff starts at today 23:59:00 and is then shifted back. For example, with
            // listLength 3 on the 10th, it becomes the 3rd at 23:59:00. For case 5, Calendar
            // months are zero-based, so the cutoff is 1 February 1970, keeping the 23:59 time of
            // day.
            since.set(Calendar.SECOND, 0);
            since.set(Calendar.HOUR_OF_DAY, 23);
            since.set(Calendar.MINUTE, 59);
            switch (listLength) {
                case 1: since.add(Calendar.DAY_OF_YEAR, -1);
                    break;
                case 2: since.add(Calendar.DAY_OF_YEAR, -3);
                    break;
                case 3: since.add(Calendar.DAY_OF_YEAR, -7);
                    break;
                case 4: since.add(Calendar.DAY_OF_YEAR, -31);
                    break;
                case 5: since.set(1970, 1, 1);
                    break;
            }

            // The same cutoff, in milliseconds, fills both placeholders of the selection.
            String[] selectionArgs = {"" + since.getTimeInMillis(), "" + since.getTimeInMillis()};
            // Rows are sorted by the sum of the two timestamps, largest first. For example, a from
            // time of 5000 with a due time of -1 sorts as 4999.
            String orderBy = getString(R.string.tc_hist_rsv_from_ts) + " + "
                    + getString(R.string.tc_hist_td_due_ts) + " DESC";
            Cursor cursor = dbHelper.getWritableDatabase()
                    .query(table, new String[]{"*"}, selection, selectionArgs, null, null, orderBy, null);
            // moveToFirst is false for an empty result. The list then stays empty, but a new
            // adapter with zero rows is still installed below.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long fromTs = cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_from_ts)));
                    // mode 1 skips entries without a reservation time, mode 2 keeps only those
                    if ((filterMode != 1 || fromTs != -1) && (filterMode != 2 || fromTs == -1)) {
                        long id = cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_id)));
                        // Every column is copied under its resource-string key, so the search and
                        // row building below can read the values after the cursor is closed.
                        ContentValues values = new ContentValues();
                        values.put(getString(R.string.tc_hist_complete_ts),
                                Long.valueOf(cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_complete_ts)))));
                        values.put(getString(R.string.tc_hist_title),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_title))));
                        values.put(getString(R.string.tc_hist_td_due_ts),
                                Long.valueOf(cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_td_due_ts)))));
                        values.put(getString(R.string.tc_hist_rsv_grp_name),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_grp_name))));
                        values.put(getString(R.string.tc_hist_rsv_from_ts),
                                Long.valueOf(cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_from_ts)))));
                        values.put(getString(R.string.tc_hist_rsv_to_ts),
                                Long.valueOf(cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_to_ts)))));
                        values.put(getString(R.string.tc_hist_rsv_dur),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_dur))));
                        values.put(getString(R.string.tc_hist_desc),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_desc))));
                        values.put(getString(R.string.tc_hist_progress),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_progress))));
                        values.put(getString(R.string.tc_hist_closing_comment),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_closing_comment))));
                        values.put(getString(R.string.tc_hist_rsv_participants_text),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_participants_text))));
                        values.put(getString(R.string.tc_hist_rsv_services_text),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_services_text))));
                        values.put(getString(R.string.tc_hist_rsv_paymentTotal),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_paymentTotal)))));
                        values.put(getString(R.string.tc_hist_rsv_paymentDiscount),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_paymentDiscount)))));
                        values.put(getString(R.string.tc_hist_rsv_paymentAdvance),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_paymentAdvance)))));
                        values.put(getString(R.string.tc_hist_rsv_paymentDeposit),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_paymentDeposit)))));
                        values.put(getString(R.string.tc_hist_rsv_paymentUnit),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_paymentUnit))));
                        values.put(getString(R.string.tc_hist_rsv_employee_text),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_employee_text))));
                        values.put(getString(R.string.tc_hist_rsv_resource_text),
                                cursor.getString(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_resource_text))));
                        values.put(getString(R.string.tc_hist_rsv_adults_cnt),
                                Integer.valueOf(cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_adults_cnt)))));
                        values.put(getString(R.string.tc_hist_rsv_children_cnt),
                                Integer.valueOf(cursor.getInt(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_children_cnt)))));
                        values.put(getString(R.string.tc_hist_rsv_loc_lat),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_loc_lat)))));
                        values.put(getString(R.string.tc_hist_rsv_loc_lon),
                                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_loc_lon)))));
                        values.put(getString(R.string.tc_hist_rsv_id),
                                Long.valueOf(cursor.getLong(cursor.getColumnIndex(getString(R.string.tc_hist_rsv_id)))));
                        employeeValuesList.add(new EmployeeValues(id, values));
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // This pass runs outside the lock, on the thread that called reloadRows.
        for(EmployeeValues employeeValues : employeeValuesList) {

            boolean searchMatch = true;

            /* _ _ _ filter on search term: _ _ _ */
            if(searchText != null && !searchText.isEmpty()) {
                // An entry stays in the list if searchText occurs, case-sensitively, in its title,
                // resource text, employee text, participant names, description, progress or
                // closing comment.
                searchMatch = false;

                String title = employeeValues.values.getAsString(getString(R.string.tc_hist_title));
                // PERFORMANCE: executes on main (UI) thread. can be a problem on slow CPUs
                if(title != null && title.contains(searchText)) searchMatch = true;

                String resourceText = employeeValues.values.getAsString(getString(R.string.tc_hist_rsv_resource_text));
                if(resourceText != null && resourceText.contains(searchText)) searchMatch = true;

                String employeeText = employeeValues.values.getAsString(getString(R.string.tc_hist_rsv_employee_text));
                if(employeeText != null && employeeText.contains(searchText)) searchMatch = true;

                String participantsText = employeeValues.values.getAsString(getString(R.string.tc_hist_rsv_participants_text));
                if(participantsText != null && !participantsText.isEmpty()) {
                    // Participant ids are parsed from the stored text, and each is turned into a
                    // display name, joined with ", ". For example, names X and Y become "X, Y".
                    // Ids with no name, or an empty name, are skipped.
                    String participantsNames = "";
                    ArrayList<Long> participants = BackupUtils.parseIdList(
                            employeeValues.values.getAsString(getString(R.string.tc_hist_rsv_participants_text))
                    );
                    for(Long pId : participants) {
                        String pName = AppUtils
                                .getUserDisplayName(2, pId, activity, dbHelper);
                        if(pName != null && !pName.isEmpty()) {
                            if(!participantsNames.isEmpty()) participantsNames = participantsNames.concat(", ");
                            participantsNames = participantsNames.concat(pName);
                        }
                    }
                    if(participantsNames.contains(searchText)) searchMatch = true;
                }

                String desc = employeeValues.values.getAsString(getString(R.string.tc_hist_desc));
                if(desc != null && desc.contains(searchText)) searchMatch = true;

                String progress = employeeValues.values.getAsString(getString(R.string.tc_hist_progress));
                if(progress != null && progress.contains(searchText)) searchMatch = true;

                String closingComment = employeeValues.values.getAsString(getString(R.string.tc_hist_closing_comment));
                if(closingComment != null && closingComment.contains(searchText)) searchMatch = true;
            }
            if(searchMatch) {
                String msg = employeeValues.values.getAsString(getString(R.string.tc_hist_closing_comment));
                // Comments longer than 50 characters are cut to 47 characters plus "...", which is
                // 50 in total. A comment of exactly 50 characters is kept whole.
                if(msg != null && msg.length() > 50) msg = msg.substring(0, 47).concat("...");
                HistoryRow row = new HistoryRow();
                row.id = employeeValues.employeeId;
                row.fromTs = employeeValues.values.getAsLong(getString(R.string.tc_hist_rsv_from_ts));
                row.title = employeeValues.values.getAsString(getString(R.string.tc_hist_title));
                row.comment = msg;
                row.selected = false;
                rows.add(row);
            }
        }

        HistoryRowAdapter rowAdapter = new HistoryRowAdapter();
        rowAdapter.selectMode = false;
        rowAdapter.activity = this;
        rowAdapter.dbHelper = this.dbHelper;
        // The row list is stored in a static field of HistoryRowAdapter, so every adapter instance
        // sees the list from the latest reload.
        HistoryRowAdapter.rows = rows;
        adapter = rowAdapter;
        rowsView.setAdapter(rowAdapter);
    }

    public final ReloadListener
            reloadListener = new ReloadListener(
                ActHistoryLog.this,
                0
    );
    public final ReloadListener
            reloadLengthButtonListener = new ReloadListener(
                ActHistoryLog.this,
                1);

    /**
     * Returns at once when the footer is already INVISIBLE or GONE, so repeated calls do not
     * restart the hide animation.
     */
    public final void hideFooterBar(ActHistoryLog activityHistoryLog) {
        int vs = findViewById(R.id.fotter_infobar).getVisibility();
        if (vs == View.INVISIBLE || vs == View.GONE) return;
        Animation animation =
            AnimationUtils.loadAnimation(
                activityHistoryLog.getApplicationContext(),
                R.anim.anim_hide_fotter_infobar
            );
        animation.setAnimationListener(new FooterAnimationListener(
            activityHistoryLog
            , 5
        ));
        activityHistoryLog.findViewById(R.id.fotter_infobar).startAnimation(animation);
    }

    public final void updateTopRightButton() {

        // Maps listLength to a theme attribute. The value -1 marks an unknown length, and in that
        // case the button is left as it is.
        final int resArId;
        switch (listLength) {
            case 5 : resArId = R.attr.ic_listlen_all_drawable;
                break;
            case 4 : resArId = R.attr.ic_listlen_30d_drawable;
                break;
            case 3 : resArId = R.attr.ic_listlen_7d_drawable;
                break;
            case 2 : resArId = R.attr.ic_listlen_2d_drawable;
                break;
            case 1 : resArId = R.attr.ic_listlen_0d_drawable;
                break;
            default  : resArId = -1;
                break;
        }

        if(resArId == -1) return;

        findViewById(R.id.top_right_btn).setBackgroundResource(
                AppUtils.getThemeAttrResId(activity, R.attr.todoRowBackground));
        findViewById(R.id.top_right_btn).setClickable(false);
        ImageView ibtn = (ImageView) findViewById(R.id.top_right_btn);

        // The attribute is resolved through the current theme, so the icon follows the applied
        // theme.
        ibtn.setImageResource(AppUtils.getThemeAttrResId(activity, resArId));
    }

    public final void showFooterBar(long rowEntryId) {
        // A missing entry leaves the footer hidden. The height is set before any content is filled
        // in.
        ContentValues values = AppUtils.getHistoryValues(rowEntryId, activity, dbHelper);
        if(values == null) return;
        adjustFooterHeight();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(values.getAsLong(getString(R.string.tc_hist_complete_ts)));

        ((TextView) findViewById(R.id.fotter_ib_tv1)).setText(
                BackupUtils.formatDate(cal)
        );

        final String closingComment = values.getAsString(getString(R.string.tc_hist_closing_comment));
        // A null or empty closing comment clears the text view and removes it from the layout, so
        // no empty line is shown.
        if(closingComment != null && !closingComment.isEmpty()) {
            ((TextView) findViewById(R.id.fotter_closing_comment_tv)).setText(closingComment);
            ((TextView) findViewById(R.id.fotter_closing_comment_tv)).setVisibility(View.VISIBLE);
        }else {
            ((TextView) findViewById(R.id.fotter_closing_comment_tv)).setText("");
            ((TextView) findViewById(R.id.fotter_closing_comment_tv)).setVisibility(View.GONE);
        }

        HistoryFooterBinder.bindHistoryFooter(rowEntryId, activity, dbHelper);

        // The edit button is rebound for each shown entry, carrying that entry's id and the code
        // 1.
        findViewById(R.id.fotter_edit_btn)
                .setOnClickListener(new HistoryClickListener(this, rowEntryId, 1));

        findViewById(R.id.fotter_infobar)
                .setVisibility(View.VISIBLE);

        // One Animation instance is started on both the text bar and the edit button, so they
        // animate together.
        Animation animationFadeOut = AnimationUtils
                .loadAnimation( activity, R.anim.anim_fotter_infobar);

        ((LinearLayout) activity.findViewById(R.id.fotter_textinfo_bar_ll))
                .startAnimation(animationFadeOut);
        ((ImageView) activity.findViewById(R.id.fotter_edit_btn))
                .startAnimation(animationFadeOut);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 6895 reloads the rows. Every other result is ignored.
        switch(resultCode) {
            case RESULT_OK: switch(requestCode) {
                case 6895: {
                    reloadRows();
                    break;
                }
            }
            break;
        }
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both sizes come from the screen dimensions, which change when the configuration changes.
        adjustRowsWidth();
        adjustFooterHeight();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_history_log);

        findViewById(R.id.fotter_infobar).setVisibility(View.GONE);
        dbHelper = new DbHelper(getApplicationContext());
        Handler uiHandler = new Handler();

        // Without the "md" extra, filterMode keeps its default of 3, which shows all entries.
        if(getIntent() != null && getIntent().hasExtra("md")) {
                    filterMode = getIntent().getIntExtra("md", 3);
        }

        // If reading the preference fails, for example with a ClassCastException when the key
        // holds a non-int, listLength keeps its default of 3.
        try {
            SharedPreferences prefs = getSharedPreferences(
                    getPackageName()
                    , Context.MODE_PRIVATE);
            listLength = prefs.getInt(getString(R.string.appShPref_viewHistoryLogLen),  3);
        } catch (Exception e) { /* nothing */ }

        // Only the icon is set here. The rows are first loaded by onResume.
        updateTopRightButton();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rowsView = (RecyclerView) findViewById(R.id.rows_recycler_view);
        rowsView.setLayoutManager(layoutManager);

        findViewById(R.id.menu_btn).setOnClickListener(new ClickListener(this, 0));

        EditText searchEdtTxt = (EditText) findViewById(R.id.search_etv);
        searchEdtTxt.addTextChangedListener(new SearchTextWatcher(this, 7));
        searchEdtTxt.setOnFocusChangeListener(new FocusListener(
                this, 3));

        findViewById(R.id.top_right_btn).setOnClickListener(new ClickListener(this, 1));
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: // hardware back key, or equivalent
                // With the footer open, the first back press only hides it. A second press sets
                // RESULT_OK and finishes.
                if(findViewById(R.id.fotter_infobar).getVisibility() == View.VISIBLE) {
                    hideFooterBar(activity); return false;
                }
                setResult(RESULT_OK); finish();
        }
        // Every path returns false, after passing the event to the superclass.
        super.onKeyDown(keyCode, event);
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();

        // Reloading on every resume picks up entries changed while this screen was not in front.
        // The width is adjusted after the new adapter is set.
        reloadRows();
        adjustRowsWidth();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
