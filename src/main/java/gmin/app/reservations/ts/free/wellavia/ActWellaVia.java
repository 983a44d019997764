/*
 * Lists the files attached to one parent record and refreshes the list whenever the screen starts
 * or a sub-activity returns. The parent comes from the "pid" and "pt" extras. onStart sets the
 * header from the parent's user, task, history or vehicle title and then calls reloadRows, which
 * queries the cufile table for that parent and installs a new WellaViaAdapter over the rows. The
 * create and ok buttons share CreateBtnListener. A camera result with request 12031 stores the
 * photo named in pendingFileName and revokes the grant on pendingUri. A camera permission answer
 * replays the create button. dbHelper is opened once and shared with the adapter and with the
 * photo dialog.
 */
package gmin.app.reservations.ts.free.wellavia;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.FooterTimerController;
import app.wellavia.CreateBtnListener;
import app.wellavia.WellaViaAdapter;
import app.backup2.PopupDialog;
import app.filter.FadeAnimationListener;
import app.ui.PollState;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;

public class ActWellaVia extends AppCompatActivity {

    public LinearLayoutManager layoutManager;
    public RecyclerView rowsRecyclerView;
    /**
     * Opened in onCreate and handed to each adapter and PopupDialog, so they all use the same
     * helper.
     */
    public DbHelper dbHelper;

    public final ActWellaVia activity = this;
    public long pid;               // Parent id
    public int pType;              // Parent type (user/hist/veh/todo)
    /**
     * Name of the photo file awaited from the camera; it is stored and then cleared when result
     * 12031 arrives.
     */
    public String pendingFileName;
    /**
     * URI granted for that photo; its permissions are revoked after a successful store, and the
     * field is cleared with the name.
     */
    public Uri pendingUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(activity);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_cu_files);
        AppUtils.applyHeaderColor(activity, R.id.act_layout);

        if (getIntent() == null) {
            this.finish();
        }
        // Both extras default to -1 when they are missing, and either default makes the screen
        // finish.
        pid     = getIntent().getLongExtra("pid",-1);
        pType   = getIntent().getIntExtra("pt",-1);
        if (pid == -1) {
            this.finish();
        }
        if (pType == -1) {
            this.finish();
        }
        dbHelper = new DbHelper(activity);

        // Links records layout
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rowsRecyclerView = findViewById(R.id.rows_recycler_view);
        rowsRecyclerView.setLayoutManager(layoutManager);

        final View vwAction = findViewById(R.id.create_btn);
        // Both buttons use CreateBtnListener; only the int argument differs, 0 for create and 1
        // for ok.
        vwAction.setOnClickListener(new CreateBtnListener(this, 0));

        View vwOkBtn = findViewById(R.id.ok_btn);
        vwOkBtn.setOnClickListener(new CreateBtnListener(this, 1));

        new FooterTimerController().setupFooterButtons(activity);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The title stays empty for any parent type other than 101, 107, 108 and 109.
        String title = "";
        if (pType == 101) {
            ContentValues cv = AppUtils.getUserValues(pid, activity, dbHelper);
            String smn = cv.getAsString(getString(R.string.tc_user_surname));
            // A non-empty surname gets a separating space, so surname "X" with name "Y" gives "X
            // Y", while an empty surname gives just "Y".
            if (!smn.isEmpty()) {
                smn = smn + " ";
            }
            title = smn + cv.getAsString(getString(R.string.tc_user_name));
        }
        else if (pType == 108) {
            ContentValues cv = BackupUtils.loadTodoTask(pid, activity, dbHelper);
            title = cv.getAsString(getResources().getString(R.string.tc_todotask_title));
        }
        else if (pType == 109) {
            ContentValues cv = AppUtils.getHistoryValues(pid, activity, dbHelper);
            title = cv.getAsString(getResources().getString(R.string.tc_hist_title));
        }
        else if (pType == 107) {
            ContentValues cv = BackupUtils.loadVehicle(pid, activity, dbHelper);
            title = cv.getAsString(getResources().getString(R.string.tc_veh_registration_no));
        }
        ((TextView) findViewById(R.id.hdr_label)).setText(title);

        // Reloading on every start lets rows added by another screen, such as a scan saved by
        // ActDocScanner, appear on return.
        reloadRows();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 12031 (camera) stores the pending photo, and only on RESULT_OK; the
        // pending name and URI are cleared in both cases so a later result cannot store them again.
        if (requestCode == 12031) {
            if (resultCode == RESULT_OK) {
                try {
                    PopupDialog popupDialog = new PopupDialog(24, false);
                    popupDialog.activity = activity;
                    popupDialog.dbHelper = dbHelper;
                    popupDialog.storePhoto(pType, pid, pendingFileName);

                    Uri uriSaf = pendingUri;
                    // After the photo has been stored, the temporary read and write grants on its
                    // URI are revoked.
                    this.getApplicationContext().revokeUriPermission(uriSaf,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                catch (Exception ignored) {}
            }
            pendingFileName = null;
            pendingUri = null;
        }

        reloadRows(); // reload the rows for every request code
    }

    public final void reloadRows() {

        ArrayList<PollState> recsList = new ArrayList<>();

        long tsCol;
        PollState rowCol;
        int nId;
        int arrId = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Selects only this parent's files by matching both its type and its id.
        String betStmt = getString(R.string.tc_cufile_p_type) + " = ? and " + getString(R.string.tc_cufile_pid) + " = ?";
        // Selection arguments must be strings, so the numeric parent type and id are converted by
        // concatenation.
        String[] betArgs = {"" + pType, "" + pid };
        String tblCol[] = {BaseColumns._ID, getString(R.string.tc_cufile_pid), getString(R.string.tc_cufile_f_type)};

        // Sorted by title ascending; scans use their file name as title, so their timestamped
        // names sort oldest first.
        Cursor crs = db.query(getString(R.string.db_tbl_cufile), tblCol, betStmt, betArgs, null, null,
                getString(R.string.tc_cufile_title) + " asc", null);

        if (crs != null && crs.moveToFirst()) {
            while (true) {

                // PollState only carries the data here: timestampMillis holds the row _ID and
                // count holds the file type.
                tsCol = crs.getLong(crs.getColumnIndex(BaseColumns._ID));
                nId = crs.getInt(crs.getColumnIndex(getString(R.string.tc_cufile_f_type)));
                rowCol = new PollState();
                rowCol.count = nId;
                rowCol.timestampMillis = tsCol;
                rowCol.active = false;
                // arrId always equals the list size, so each row is appended in cursor order.
                recsList.add(arrId++, rowCol);

                if (!crs.moveToNext())
                    break;
            }
        }
        if (crs != null) crs.close();

        // Reload the content of the recyclerview
        WellaViaAdapter adapter = new WellaViaAdapter();
        adapter.expandedPos = -1;
        adapter.activity = this;
        adapter.dbHelper = dbHelper;
        // items is static, so every adapter instance shares this latest list.
        WellaViaAdapter.items = recsList;

        adapter.fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        // Fade-in lasts 350 ms and fade-out 120 ms; only the fade-in has a listener.
        adapter.fadeInAnim.setDuration(350);
        adapter.fadeInAnim.setAnimationListener(new FadeAnimationListener(4));
        adapter.fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        adapter.fadeOutAnim.setDuration(120);

        // A new adapter replaces the old one on each reload, so per-adapter state such as
        // expandedPos starts over at -1.
        rowsRecyclerView.setAdapter(adapter);
    }

    // Repeats the create action when the camera permission has been answered
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new Handler();

        // The create button is replayed only when AppUtils.handlePermissionResult returns 0 and
        // the answered permissions include CAMERA.
        if (AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults) == 0) {
            // Camera
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    findViewById(R.id.create_btn).callOnClick();
                }
            }
        }
    }

}
