/*
 * Activity that lists each named employee from the database as a row with a check box, plus from
 * and to date buttons and an OK button, for choosing employees and a date range for a report. The
 * range is read from shared preferences. When it is missing, the defaults are midnight of the
 * current day and 23:59 thirty days later, and these are written back. Clicks and check changes go
 * to ReportDialogClickListener and ReportCheckedChangeListener, which receive this activity and
 * can reach its public fields fromMillis, toMillis and selectedItems. A result for request 17032
 * stores a chosen app directory. When access is then confirmed, it disables the controls and
 * triggers OK.
 */
package gmin.app.reservations.ts.free.rpt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.absences.ui.ReportDialogClickListener;
import app.absences.ui.ReportCheckedChangeListener;
import app.absences.ui.IdCheckBox;

import app.config.AppDatabaseSetup;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.permission.PermissionHelper;

import app.backup2.EmployeeValues;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;

public class SelEmpl4absrptDlg extends AppCompatActivity {
    /**
     * Self-reference set in the constructor and passed as the Context to helpers and new views.
     */
    public final SelEmpl4absrptDlg dialog;

    public SelEmpl4absrptDlg() {
        super();

        this.dialog = this;
    }

    /**
     * -1 until onCreate loads or defaults them; afterwards epoch milliseconds.
     */
    public long fromMillis = -1L;
    public long toMillis = -1L;

    public final ArrayList<Long> selectedItems = new ArrayList<>();

    // Year requested by the caller.
    public int selectedYear;

    @Override
    public final void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        AppUtils.applyTheme(this.dialog);

        // requestWindowFeature must come before setContentView, or the platform rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set layout (and content view) for this dialog.
        setContentView(R.layout.html_rpt_items_dlg);

        AppUtils.applyHeaderColor(this.dialog, R.id.act_layout);

        // Read the requested date.
        selectedYear = -1;
        if (getIntent()!=null) {
            // The year is taken here only when all three extras y, m and d are present; otherwise
            // it stays -1.
            if (getIntent().hasExtra("y") && getIntent().hasExtra("m") && getIntent().hasExtra("d")) {
                selectedYear = getIntent().getIntExtra("y", -1);
                getIntent().getIntExtra("m", -1);
                getIntent().getIntExtra("d", -1);
            }
        }
        // Fallback for a missing or partial date. An intent carrying only y still gets that year
        // here, and no extras gives the current year.
        if (selectedYear==-1)
        {
            Calendar now = Calendar.getInstance();
            selectedYear = getIntent().getIntExtra("y", now.get(Calendar.YEAR));
            getIntent().getIntExtra("m", now.get(Calendar.MONTH));
            getIntent().getIntExtra("d", now.get(Calendar.DAY_OF_MONTH));
        }

        // List of items:
        LinearLayout prnt1 = (LinearLayout) findViewById(R.id.html_items_dialog1);
        // Cleared so the list shows only the rows built from the query below.
        prnt1.removeAllViews();

        long rowId;
        IdCheckBox idcb;
        TextView tv;
        RelativeLayout rlt;
        LinearLayout.LayoutParams params;

        DbHelper dbHelper = new DbHelper(dialog);

        // Resolves the platform check box drawable by name at runtime; getIdentifier returns 0 if
        // it is not found.
        final int stmbKey = android.content.res.Resources.getSystem().getIdentifier("btn_check", "drawable", "android");

        // One row (name + check box) per employee with a name.
        String name10;
        ArrayList<EmployeeValues> vals = BackupUtils.queryEmployees(-1,dialog, dbHelper);
        for (EmployeeValues val : vals) {
            rowId = val.employeeId;
            name10 = val.values.getAsString(getString(R.string.tc_emp_name));

            // Employees with a null or empty name get no row.
            if (name10==null || name10.isEmpty())
                continue;

            rlt = new RelativeLayout(this.dialog);
            // using a relative layout:
            tv = new TextView(dialog);
            tv.setPadding(getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
            tv.setTextAppearance(R.style.dataForm_labelStyle);
            tv.setText(name10);
            tv.setTextColor(AppUtils.getThemeAttrColor(dialog,R.attr.textWhiteColor));
            tv.setSingleLine(true);
            tv.setMaxEms(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            rlt.addView(tv);
            // After addView the parent has given the text view RelativeLayout params, so the cast
            // holds; the name goes left and the check box right.
            RelativeLayout.LayoutParams prm = (RelativeLayout.LayoutParams)tv.getLayoutParams();
            prm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            prm.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setLayoutParams(prm);

            // Last column.
            idcb = new IdCheckBox(dialog);
            // The check box carries the employee's row id so its listener can tell which employee
            // changed.
            idcb.rowId = rowId;
            idcb.setButtonDrawable(stmbKey);

            // For every added row, the OK button is also disabled and dimmed to alpha 100 of 255.
            // With no named employees it keeps its state from the layout.
            idcb.setOnCheckedChangeListener(new ReportCheckedChangeListener(this, 0));
            ((ImageButton)findViewById(R.id.ok_btn)).setEnabled(false);
            ((ImageButton)findViewById(R.id.ok_btn)).setImageAlpha(100);
            rlt.addView(idcb);
            prm = (RelativeLayout.LayoutParams)idcb.getLayoutParams();
            prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            prm.addRule(RelativeLayout.CENTER_VERTICAL);
            idcb.setLayoutParams(prm);

            params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            // Left and right margins reuse the edit_text_height dimension.
            params.setMargins(dialog.getResources().getDimensionPixelSize(R.dimen.edit_text_height),0, dialog.getResources().getDimensionPixelSize(R.dimen.edit_text_height),0);
            prnt1.addView(rlt,params);
        } // for (EmployeeValues val : vals)
        // Closed once the loop is done, since all rows come from the already returned list.
        dbHelper.close();

        // Load last dates from app shared preferences:
        SharedPreferences sharedPref;
        sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edtr1 = sharedPref.edit();

        Calendar cl = Calendar.getInstance();
        fromMillis = sharedPref.getLong(getString(R.string.appShPref_htmlDlg_from),0);
        // A stored value above 0 is used. A missing one gives 00:00:00 of the current day, with
        // milliseconds untouched, so 14:37:12.345 becomes 00:00:00.345. That value is saved and
        // kept.
        if (fromMillis>0) {
            cl.setTimeInMillis(fromMillis);
        }
        else {
            cl.set(Calendar.SECOND, 0);
            cl.set(Calendar.MINUTE, 0);
            cl.set(Calendar.HOUR_OF_DAY, 0);
            // Save these set values:
            edtr1.putLong(getString(R.string.appShPref_htmlDlg_from), cl.getTimeInMillis());
            // commit writes synchronously, so the default exists before the to value is read.
            edtr1.commit();
            fromMillis = cl.getTimeInMillis();
        }
        ((Button) findViewById(R.id.html_from_btn)).setText(BackupUtils.formatDate(cl));

        // cl still holds the from time. If both values are missing, from is 00:00:00 today and to
        // becomes 23:59:00 thirty days later. If only to is missing, it is 23:59 thirty days after
        // the stored from day.
        toMillis   = sharedPref.getLong(getString(R.string.appShPref_htmlDlg_to),0);
        if (toMillis>0) {
            cl.setTimeInMillis(toMillis);
        }
        else {
            cl.set(Calendar.SECOND, 0);
            cl.set(Calendar.MINUTE, 59);
            cl.set(Calendar.HOUR_OF_DAY, 23);
            cl.add(Calendar.DATE, 30);
            // Save these set values:
            edtr1.putLong(getString(R.string.appShPref_htmlDlg_to), cl.getTimeInMillis());
            edtr1.commit();
            toMillis = cl.getTimeInMillis();
        }
        ((Button) findViewById(R.id.html_to_btn)).setText(BackupUtils.formatDate(cl));

        // Click handlers: from date, to date and OK.
        findViewById(R.id.html_from_btn).setOnClickListener(new ReportDialogClickListener(this, 0));
        // The index passed to each listener (0 from, 1 to, 2 OK) tells the shared listener class
        // which button was clicked.
        findViewById(R.id.html_to_btn).setOnClickListener(new ReportDialogClickListener(this, 1));
        findViewById(R.id.ok_btn).setOnClickListener(new ReportDialogClickListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {

        super.onResume();
    }

    @Override
    public final void onPause() {

        super.onPause();
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    /**
     * Switches the date buttons, OK and every row check box on or off. Disabled controls are shown
     * at alpha 0.79. It walks only RelativeLayout children of the list and, inside them, only
     * CheckBox children.
     */
    public final void setItemsEnabled(boolean bool)
    {
        float picParentAlpha;

        if (bool) picParentAlpha = 1.0f;
        else      picParentAlpha = 0.79f;

        findViewById(R.id.html_from_btn).setEnabled(bool);
        findViewById(R.id.html_from_btn).setAlpha(picParentAlpha);

        findViewById(R.id.html_to_btn).setEnabled(bool);
        findViewById(R.id.html_to_btn).setAlpha(picParentAlpha);

        findViewById(R.id.ok_btn).setEnabled(bool);
        findViewById(R.id.ok_btn).setAlpha(picParentAlpha);

        // Enable or disable the check box of every row.
        int drawCount = ((LinearLayout)findViewById(R.id.html_items_dialog1)).getChildCount();
        for (int idx=0;idx< drawCount;++idx) {
            if ( ((LinearLayout)findViewById(R.id.html_items_dialog1)).getChildAt(idx) instanceof RelativeLayout) {
                RelativeLayout relLay = (RelativeLayout) ((LinearLayout) findViewById(R.id.html_items_dialog1)).getChildAt(idx);
                int xDrawCount = relLay.getChildCount();
                for (int xIdx=0;xIdx< xDrawCount;++xIdx) {
                    if ( relLay.getChildAt(xIdx) instanceof CheckBox) {
                        relLay.getChildAt(xIdx).setEnabled(bool);
                    }
                }
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The header colour is reapplied after a configuration change.
        AppUtils.applyHeaderColor(dialog, R.id.act_layout);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 17032 is handled; anything else just reaches super.
        if (resultCode == RESULT_OK && requestCode==17032) {
            // Permission(s) handled:
            PermissionHelper.saveAppDirFromResult(dialog, data);

            // We have all required permissions?
            if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
                // Initialize the app database.
                AppDatabaseSetup.migrateBackupPath(getApplicationContext());

                // Disable the items and run the report.
                setItemsEnabled(false);

                // callOnClick calls the OK listener directly, so it runs even though
                // setItemsEnabled(false) has just disabled the button.
                findViewById(R.id.ok_btn).callOnClick();
            }
        }
    }

}
