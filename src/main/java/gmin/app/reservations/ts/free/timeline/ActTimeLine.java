/*
 * Lists the timeline entries of one parent record, given by the "pi" intent extra, limited to a
 * from/to date range and an optional text filter. onCreate sets up the window, the ads, a default
 * range and the header controls. onStart and onActivityResult then call reloadEntries, which
 * queries the timeline table, turns each row into a TimelineEntry and refreshes the RecyclerView
 * adapter. parentId, dbHelper, fromDate, toDate and the entries list are state shared by these
 * steps. Dates picked on the header buttons come back through onActivityResult and change the
 * range.
 */
package gmin.app.reservations.ts.free.timeline;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.FadeAnimationListener;
import app.filter.SearchTextWatcher;

import gmin.app.reservations.ts.free.R;

import app.timeline.TimelineAdapter;
import app.timeline.TimelineEntry;
import app.timeline.TimelineClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;

public class ActTimeLine extends AppCompatActivity {

    /**
     * Lets listeners and helpers receive the activity itself as a Context or ActTimeLine.
     */
    public final ActTimeLine self = this;
    public DbHelper dbHelper;
    public long parentId;
    /**
     * Holds TimelineEntry objects, newest first; the adapter's static items field points at this
     * same list, so it is cleared and refilled in place rather than replaced.
     */
    public final ArrayList entries = new ArrayList();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TimelineAdapter adapter;
    /**
     * Both range bounds are exclusive in the query, and both are filled in onCreate before the
     * first reload.
     */
    public Calendar fromDate;
    public Calendar toDate;
    public static final int NO_VALUE = 0;
    public AdView adView;

    /**
     * Rebuilds entries from the database on each call, using the current filter text, parentId and
     * date range, then creates the adapter or refreshes the existing one.
     */
    public final void reloadEntries() {
        String filterText = ((AutoCompleteTextView) findViewById(R.id.filter_input)).getText().toString();
        String mFilterValue;
        // Escape LIKE wildcards so they match literally
        if (filterText != null && !filterText.isEmpty())
            mFilterValue = filterText.replace("%", "\\%").replace("_", "\\_");
        else
            mFilterValue = "";
        entries.clear();

        SQLiteOpenHelper sqLiteOpenHelper = dbHelper;
        long parentId2 = parentId;
        long fromDate2 = fromDate.getTimeInMillis();
        long toDate2 = toDate.getTimeInMillis();

        List<EmployeeValues> list = new ArrayList();

        Context ctx = self;
        String mTableName = ctx.getResources().getString(R.string.tbl_timeline);
        String mColumns[] = {"*"};
        String mSelection = null;
        String mSelectionArgs[] = null;
        // The range is applied only when both bounds are positive, otherwise every entry of the
        // parent is listed; after onCreate both are normally positive, so the first branch is the
        // usual one.
        if (fromDate2 > 0 && toDate2 > 0) {
            String mTmlnParentIdTag = ctx.getString(R.string.tc_tmln_parent_id);
            String mTmlnTsTag = ctx.getString(R.string.tc_tmln_ts);
            mSelection = mTmlnParentIdTag + " = ?"
                    + " AND " + mTmlnTsTag + " > ?"
                    + " AND " + mTmlnTsTag + " < ?";
            // Placeholders bind in order: parent id, then from millis, then to millis.
            mSelectionArgs = new String[]{"" + parentId2, "" + fromDate2, "" + toDate2};
        } else {
            String mTmlnParentIdTag = ctx.getString(R.string.tc_tmln_parent_id);
            mSelection = mTmlnParentIdTag + " = ?";
            mSelectionArgs = new String[]{"" + parentId2};
        }

        if (mFilterValue != null && !mFilterValue.isEmpty()) {
            mSelection = mSelection + " AND ( " + ctx.getString(R.string.tc_tmln_title) + " LIKE ? ESCAPE '\\'";
            mSelection = mSelection + "  OR " + ctx.getString(R.string.tc_tmln_note) + " LIKE ? ESCAPE '\\'";
            mSelection = mSelection + " )";
            // Example: typing 50%_x is escaped to 50\%\_x and searched as %50\%\_x%, so those
            // characters match literally anywhere in the title or the note.
            String likeArg = "%" + mFilterValue + "%";
            // Filter arguments go after the existing ones so they line up with the appended
            // placeholders: three arguments become five with a date range, and one becomes three
            // without it.
            String[] filterArgs = Arrays.copyOf(mSelectionArgs, mSelectionArgs.length + 2);
            filterArgs[mSelectionArgs.length] = likeArg;
            filterArgs[mSelectionArgs.length + 1] = likeArg;
            mSelectionArgs = filterArgs;
        }
        String mGroupBy = null;
        // Ascending order here is reversed later, when the entries are built.
        String mOrderBy = ctx.getResources().getString(R.string.tc_tmln_ts) + " ASC";
        String mLimit = null;
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        Cursor cur = db.query(mTableName, mColumns, mSelection, mSelectionArgs, mGroupBy, null, mOrderBy, mLimit);
        if (cur != null) {
            if (cur.moveToFirst()) {
                int rows = 0;
                Long entryId;
                ContentValues nameValuePairs;
                while (true) {
                    // Each row's id, timestamp, title and note are copied into an EmployeeValues
                    // holder, so the cursor can be closed before any TimelineEntry is built.
                    entryId = Long.valueOf(cur.getLong(cur.getColumnIndex(ctx.getResources().getString(R.string.tc_id))));
                    nameValuePairs = new ContentValues();
                    nameValuePairs.put(ctx.getResources().getString(R.string.tc_tmln_ts), cur.getLong(cur.getColumnIndex(ctx.getResources().getString(R.string.tc_tmln_ts))));
                    nameValuePairs.put(ctx.getResources().getString(R.string.tc_tmln_title), cur.getString(cur.getColumnIndex(ctx.getResources().getString(R.string.tc_tmln_title))));
                    nameValuePairs.put(ctx.getResources().getString(R.string.tc_tmln_note), cur.getString(cur.getColumnIndex(ctx.getResources().getString(R.string.tc_tmln_note))));
                    EmployeeValues values = new EmployeeValues(entryId, nameValuePairs);
                    // rows always equals the number of items already added, so this appends at the
                    // end.
                    list.add(rows, values);
                    if (!cur.moveToNext()) {
                        break;
                    }
                    rows += 1;
                }
            }
        }
        if (cur != null) {
            cur.close();
        }

        int sz = list.size();

        // The query order is ascending, and inserting each entry at index 0 reverses it: rows
        // stamped 100, 200 and 300 end up as entries [300, 200, 100].
        for (int i = 0; i < sz; i++) {
            EmployeeValues vv = list.get(i);
            long id = vv.employeeId;
            ContentValues nameValuePairs = vv.values;
            long tmStamp = nameValuePairs.getAsLong(getString(R.string.tc_tmln_ts));
            String title = nameValuePairs.getAsString(getString(R.string.tc_tmln_title));
            String note = nameValuePairs.getAsString(getString(R.string.tc_tmln_note));
            TimelineEntry ee = new TimelineEntry();
            ee.entryId = id;
            ee.timeMillis = tmStamp;
            ee.title = title;
            ee.description = note;
            ee.expanded = false;
            entries.add(0, ee);
        }

        // The adapter is created on the first reload only; later reloads just update its filter
        // text and notify it.
        if (adapter == null) {
            long parentId = this.parentId;
            adapter = new TimelineAdapter();
            // -1 means no row starts expanded.
            adapter.expandedPosition = -1;
            adapter.line = this;
            TimelineAdapter.items = entries;
            adapter.selectedId = parentId;

            adapter.filter = null;

            adapter.expandAnimation = new AlphaAnimation(0, 1);
            adapter.expandAnimation.setDuration(300);
            adapter.expandAnimation.setAnimationListener(new FadeAnimationListener(2));

            adapter.collapseAnimation = new AlphaAnimation(1, 0);
            adapter.collapseAnimation.setDuration(120);

            // The adapter receives the raw typed text, not the LIKE-escaped value.
            adapter.filter = filterText;
            recyclerView.setAdapter(adapter);
        } else adapter.filter = filterText;
        // The notify is needed on both paths because entries was changed in place.
        adapter.notifyDataSetChanged();
    }

    public final void updateDateLabels() {
        ((TextView) findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(fromDate));
        ((TextView) findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(toDate));
    }

    /**
     * Handles results from the date picker and the other screens; nothing happens unless the
     * result is RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("y") && data.hasExtra("m") && data.hasExtra("d")) {
                // The "svi" extra tells which header button started the pick; any other value,
                // including a missing one read as -1, updates toDate.
                if (data.getIntExtra("svi", -1) == R.id.hdr_from_date_btn) {
                    fromDate.set(Calendar.YEAR, data.getExtras().getInt("y"));
                    fromDate.set(Calendar.MONTH, data.getExtras().getInt("m"));
                    fromDate.set(Calendar.DAY_OF_MONTH, data.getExtras().getInt("d"));
                    // The from bound moves to the start of the chosen day.
                    fromDate.set(Calendar.HOUR_OF_DAY, 0);
                    fromDate.set(Calendar.MINUTE, 0);
                    fromDate.set(Calendar.SECOND, 0);
                } else {
                    toDate.set(Calendar.YEAR, data.getExtras().getInt("y"));
                    toDate.set(Calendar.MONTH, data.getExtras().getInt("m"));
                    toDate.set(Calendar.DAY_OF_MONTH, data.getExtras().getInt("d"));
                    // The to bound becomes 23:56:00 on the chosen day, and its milliseconds keep
                    // the zero set in onCreate.
                    toDate.set(Calendar.HOUR_OF_DAY, 23);
                    toDate.set(Calendar.MINUTE, 56);
                    toDate.set(Calendar.SECOND, 0);
                }
                updateDateLabels();
                reloadEntries();
            } else if (requestCode == 9301) {
                reloadEntries();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(self, R.id.act_layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActTimeLine ctx = self;
        AppUtils.applyTheme(ctx);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timeline_act);
        AppUtils.applyHeaderColor(ctx, R.id.act_layout);

        // The banner ad is loaded and shown only when BackupUtils.isPurchased is false; otherwise
        // it is hidden and adView stays null, which is why the lifecycle methods check it.
        if (!BackupUtils.isPurchased(ctx)) {
            adView = findViewById(R.id.adView);
            adView.loadAd(AppUtils.buildAdRequest(ctx));
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        } else findViewById(R.id.adView).setVisibility(View.GONE);

        // Without a parent id there is nothing to list, so the activity finishes, and the early
        // return skips setting up the views.
        if (!getIntent().hasExtra("pi")) {
            finish();
            return;
        }

        parentId = getIntent().getLongExtra("pi", -1);

        dbHelper = new DbHelper(getApplicationContext());

        new Handler();

        Intent intent = getIntent();
        if (intent != null) {
            intent.hasExtra("md");
        }

        // The default range runs from midnight twenty days ago to 23:59:50 today; for example, if
        // today is the 25th, it covers the 5th at 00:00 to the 25th.
        fromDate = Calendar.getInstance();
        fromDate.set(Calendar.MILLISECOND, 0);
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.add(Calendar.DATE, -20);

        toDate = Calendar.getInstance();
        toDate.set(Calendar.MILLISECOND, 0);
        toDate.set(Calendar.SECOND, 50);
        toDate.set(Calendar.MINUTE, 59);
        toDate.set(Calendar.HOUR_OF_DAY, 23);

        ((TextView) findViewById(R.id.hdr_title_tv)).setText(BackupUtils.getVehicleRegistrationNo(parentId, ctx, dbHelper));
        updateDateLabels();
        // One listener class serves the from-date, to-date and add buttons, told apart by the
        // integer passed in.
        findViewById(R.id.hdr_from_date_btn).setOnClickListener(new TimelineClickListener(self, 0));
        findViewById(R.id.hdr_to_date_btn).setOnClickListener(new TimelineClickListener(self, 1));
        ((AutoCompleteTextView) findViewById(R.id.filter_input)).addTextChangedListener(new SearchTextWatcher(this, 1));
        findViewById(R.id.add_new_btn).setOnClickListener(new TimelineClickListener(self, 2));

        // Only the layout is attached here, because the adapter is created by the first
        // reloadEntries call in onStart.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.rows_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The list is reloaded on every start, so it is refreshed after returning from another
        // screen.
        entries.clear();
        reloadEntries();
    }
}
