/*
 * Edits one timeline entry, or creates a new one, for the parent record passed as "pi"; an "id"
 * extra selects an existing entry. onCreate reads the extras and wires the footer buttons, onStart
 * fills the title and note fields once, and handleClick saves them when the OK button is clicked.
 * Saving either updates the row by its id or inserts a new row stamped with the current minute,
 * then finishes with RESULT_OK.
 */
package gmin.app.reservations.ts.free.timeline;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.absences.ui.MessageDispatcher;

import gmin.app.reservations.ts.free.R;

import app.timeline.EntryEditClickListener;

import java.util.Calendar;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.FooterTimerController;

public class ActTimeLineEntryEdit extends AppCompatActivity {

    public final ActTimeLineEntryEdit self = this;
    public DbHelper dbHelper;
    /**
     * -1 means no parent was given, and onCreate then finishes the activity.
     */
    public long parentId = -1;
    /**
     * -1 marks a new entry: handleClick inserts instead of updating, and onStart leaves the fields
     * empty.
     */
    public long entryId = -1;
    /** Set once the fields have been filled, so later onStart calls keep the user's edits. */
    public boolean formLoaded = false;

    public final MessageDispatcher clickListener = new MessageDispatcher(14, this);

    /**
     * Only the OK button does anything, and it returns false only when the title and the note are
     * both empty; any other view returns true at once.
     */
    public final boolean handleClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.ok_btn) {
            ContentValues contentValues = new ContentValues();
            String textt = ((EditText) findViewById(R.id.title_et)).getText().toString();
            if (textt == null) textt = "";
            contentValues.put(getString(R.string.tc_tmln_title), textt);
            // The lengths of title and note are added, so one filled field is enough; both empty
            // gives 0, which shows a message and keeps the screen open.
            int len = textt.length();
            textt = ((EditText) findViewById(R.id.note_et)).getText().toString();
            if (textt == null) textt = "";
            contentValues.put(getString(R.string.tc_tmln_note), textt);
            len += textt.length();
            final Context ctx = self;
            if (len == 0) {
                AppUtils.showTimedMessage(self, "?");
                return false;
            }
            contentValues.put(getString(R.string.tc_tmln_note), textt);

            contentValues.put(getString(R.string.tc_tmln_parent_id), parentId);

            // An existing row is matched by _id, and its stored timestamp is left unchanged.
            if (entryId != -1) {
                SQLiteOpenHelper sqLiteOpenHelper = dbHelper;
                String mTableName = ctx.getResources().getString(R.string.tbl_timeline);
                sqLiteOpenHelper.getWritableDatabase().update(mTableName, contentValues, "_id = ?", new String[]{"" + entryId});
            } else {
                // Only new entries get a timestamp: the current time with seconds and milliseconds
                // zeroed, so 14:37:52.310 is stored as 14:37:00.000.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);
                contentValues.put(getString(R.string.tc_tmln_ts), calendar.getTimeInMillis());

                SQLiteOpenHelper sqLiteOpenHelper = dbHelper;
                String mTableName = ctx.getResources().getString(R.string.tbl_timeline);
                // insertOrThrow throws on failure instead of returning -1, so setResult and finish
                // are not reached in that case.
                sqLiteOpenHelper.getWritableDatabase().insertOrThrow(mTableName, null, contentValues);
            }
            // The result intent carries no extras.
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(self, R.id.act_layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_timeline_item);
        AppUtils.applyHeaderColor(self, R.id.act_layout);

        final Context ctx = self;

        if (getIntent() != null) {
            parentId = getIntent().getLongExtra("pi", -1);
        }
        if (parentId == -1) {
            this.finish();
            return;
        }
        // With an "id" extra the delete button is wired up; without one it is removed from the
        // footer layout, so a new entry offers no delete.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            entryId = getIntent().getLongExtra("id", -1);
            ImageButton dbt = (ImageButton) findViewById(R.id.delete_btn);

            dbt.setOnClickListener(new EntryEditClickListener(self, 0));
        } else {
            LinearLayout l = (LinearLayout) findViewById(R.id.footer_btns_layout);
            l.removeView(findViewById(R.id.delete_btn));
        }

        dbHelper = new DbHelper(ctx);

        ((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new EntryEditClickListener(self, 1));
        ((ImageButton) findViewById(R.id.cancel_btn)).setOnClickListener(new EntryEditClickListener(self, 2));
        new FooterTimerController().setupFooterButtons(self);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The helper created in onCreate is closed here; it stays null when onCreate finished
        // early for a missing parent.
        if (dbHelper != null) dbHelper.close();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (formLoaded) return;
        formLoaded = true;

        // For a new entry the header shows today's date. For an existing one it shows the stored
        // timestamp. The fields are filled on the first start only.
        Calendar date = Calendar.getInstance();
        if (entryId != -1) {
            final Context ctx = self;
            DbHelper db = dbHelper;
            ContentValues values = AppUtils.getTimelineValues(entryId, ctx, db);
            // The header shows the stored timestamp of the entry, read together with title and
            // note through AppUtils.getTimelineValues.
            date.setTimeInMillis(values.getAsLong(getString(R.string.tc_tmln_ts)));
            ((EditText) findViewById(R.id.title_et)).setText(values.getAsString(getString(R.string.tc_tmln_title)));
            ((EditText) findViewById(R.id.note_et)).setText(values.getAsString(getString(R.string.tc_tmln_note)));
        } else {
            ((EditText) findViewById(R.id.title_et)).setText("");
            ((EditText) findViewById(R.id.note_et)).setText("");
        }

        ((TextView) findViewById(R.id.hdr_label)).setText(BackupUtils.formatDate(date));
    }
}
