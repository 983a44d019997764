/*
 * Shows and edits one history entry, chosen by the long "id" extra of the starting intent.
 * onCreate finishes with RESULT_CANCELED when that extra is missing. Otherwise it opens a DbHelper
 * and attaches a ButtonClickListener to four views. onStart loads the entry's values through
 * AppUtils.getHistoryValues, fills the header date and, on the first load only, the comment field,
 * then binds the footer. onResume repopulates the screen through ReservationHelper. The same
 * dbHelper is passed to every one of these calls and is closed in onDestroy.
 */
package gmin.app.reservations.ts.free.history;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;


import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

import app.permission.HistoryFooterBinder;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.FooterTimerController;
import app.backup2.MessageDispatcher;

import app.reservations.util.ReservationHelper;

import historyui.ButtonClickListener;

public class ActEditHistoryEntry extends AppCompatActivity {
    public final ActEditHistoryEntry activity = this;
    public DbHelper dbHelper = null;
    public long entryId = -1;
    /**
     * -1 means onStart has not yet read the entry. After the first read, onStart formats the
     * header from this field and no longer rewrites the comment field, so later restarts keep what
     * is on screen.
     */
    public long completeTime = -1;
    public final MessageDispatcher callback = new MessageDispatcher(20, ActEditHistoryEntry.this);

    public final void hideKeyboard() {
        // hide keyboard
        if(activity.getCurrentFocus() != null && activity.getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(activity, R.id.act_layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_edit_history_entry);
        AppUtils.applyHeaderColor(this, R.id.act_layout);
        
        Intent todoCall = getIntent();
        entryId = todoCall.getLongExtra("id", -1);
        // The return stops onCreate before dbHelper is created and before any listener is
        // attached. dbHelper therefore stays null, which onDestroy checks.
        if (entryId == -1) { // bad call
            setResult(RESULT_CANCELED); finish(); return;
        }

        dbHelper = new DbHelper(getApplicationContext());
        Handler uiHandler = new Handler();

        // The four listeners differ only in their integer code: 0 for cancel, 1 for the top-right
        // button, 2 for ok and 3 for the header label.
        findViewById(R.id.cancel_btn).setOnClickListener(new ButtonClickListener(
                this, 0
        ));

        findViewById(R.id.top_right_btn).setOnClickListener(new ButtonClickListener(
                this, 1
        ));

        findViewById(R.id.ok_btn).setOnClickListener(new ButtonClickListener(
                this, 2
        ));

        findViewById(R.id.hdr_label).setOnClickListener(new ButtonClickListener(
                this, 3
        ));

        FooterTimerController footerTimer = new FooterTimerController();

        footerTimer.setupFooterButtons(this);
    }

    @Override
    public final void onDestroy() {
        // The null check covers the case where onCreate finished early and never created the
        // helper.
        if(dbHelper != null) dbHelper.close();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();

        ReservationHelper reservationHelper = new ReservationHelper();
        // Runs on every resume, using the entryId and dbHelper set up in onCreate.
        reservationHelper.populateWellaVia(109, entryId, activity, dbHelper);
    }
    
    @Override
    public final void onStart() {
        super.onStart();

        ContentValues values = AppUtils.getHistoryValues(entryId, activity, dbHelper);
        // If the entry cannot be read, the screen is left as it is and completeTime stays -1, so
        // the next start tries the first load again.
        if(values == null) return;
        Calendar cal = Calendar.getInstance();

        boolean firstLoad = completeTime == -1;
        // Example: the stored completion time 1700000000000 is kept here, and later restarts
        // format the header from it.
        if(firstLoad) completeTime = values.getAsLong(getString(R.string.tc_hist_complete_ts));
        cal.setTimeInMillis(completeTime);
        ((TextView) findViewById(R.id.hdr_label)).setText(BackupUtils.formatDate(cal));

        if(firstLoad) ((EditText) findViewById(R.id.comment_et)).setText(
            values.getAsString(getString(R.string.tc_hist_closing_comment))
        );

        // The footer is rebound on every start, so it reflects the current database row.
        HistoryFooterBinder.bindHistoryFooter(entryId, activity, dbHelper);

        hideKeyboard();
    }
}
