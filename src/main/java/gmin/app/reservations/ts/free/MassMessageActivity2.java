/*
 * Screen for sending one SMS text to many recipients, chosen from one of four lists: customer
 * groups, reservation groups, reservations in a date period, or employees. onCreate loads the
 * config and database, fills the message box from a template, labels the period buttons, wires the
 * buttons to MassMessageClickListener action codes, builds shared layout parameters and then opens
 * the customer group list. Each show method sets mode, relabels the mode button, clears both row
 * containers and posts a checkbox row and a text row per entry through the handler. Listeners and
 * runnables receive the activity and share its public fields, so onCreate must finish before any
 * show method runs.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.backup2.AllCheckboxRowRunnable;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.LongTagCheckBox;
import app.backup2.MassMessageCheckListener;
import app.backup2.MassMessageClickListener;
import app.backup2.MessageDispatcher;
import app.backup2.PhoneIntents;
import app.backup2.RowAddRunnable;

import app.config.AppDatabaseSetup;


import app.backup2.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Three of the four list builders are static and take the activity as a parameter, so every piece
 * of state they touch is a public field.
 */
public class MassMessageActivity2 extends AppCompatActivity {

    /**
     * Alias of this activity, used as the Context and owner by the static show methods through
     * act.self.
     */
    public final MassMessageActivity2 self = this;

    /**
     * Theme colours are set in onCreate and read by the static showReservations; since they are
     * static, each new instance overwrites them.
     */
    public static int dateTextColor;
    public static int timeTextColor;
    public static int employeeTextColor;
    public static int personsTextColor;
    public static int noteTextColor;

    /**
     * config reads single settings such as the template and signature, while appConfigValues is
     * the whole config loaded once in onCreate; all three stay null until then.
     */
    public AppDatabaseSetup config = null;
    /**
     * Opened in onCreate and closed in onDestroy; every list builder queries it.
     */
    public DbHelper database = null;
    public ContentValues appConfigValues = null;

    /**
     * Value 1 is the customer group mode, the list onCreate opens with.
     */
    public final int defaultMode = 1;
    // 1 customer groups, 2 reservation groups, 3 reservations, 4 employees
    public int mode = -1;
    /**
     * Created in onCreate on the main thread, so rows posted through it are added later on the
     * main loop, in the order they were posted.
     */
    public Handler handler = null;

    /**
     * Final, so the list can be cleared and refilled but the reference never changes.
     */
    public final ArrayList<Long> items = new ArrayList<>();
    public Integer pendingId = null;

    /**
     * Period bounds in milliseconds; they stay -1 until onCreate reads the stored period, and
     * showReservations filters by them.
     */
    public long fromDate = -1L;
    public long toDate = -1L;

    /**
     * Layout parameter objects are built once in onCreate and reused for every row, so they are
     * null until onCreate reaches them.
     */
    public android.widget.LinearLayout.LayoutParams textParams = null;
    public android.widget.LinearLayout.LayoutParams fillParams = null;
    public android.widget.LinearLayout.LayoutParams wrapParams = null;
    public android.widget.LinearLayout.LayoutParams fullWidthParams = null;
    public android.widget.LinearLayout.LayoutParams checkBoxParams = null;
    public android.widget.LinearLayout.LayoutParams colorBoxParams = null;
    public LinearLayout.LayoutParams buttonParams = null;

    /**
     * Stays true except while a show method resets the all checkbox, where it is false around
     * setChecked(false); it is public so the check listeners can read it.
     */
    public boolean updatingChecks = true;
    /**
     * Created with the count 10 and this activity when the instance is built, before onCreate
     * runs.
     */
    public final MessageDispatcher refresher = new MessageDispatcher( 10, MassMessageActivity2.this);

    public boolean enabled = true;

    /**
     * The body is empty and super is not called, so results delivered to this activity are
     * dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }





    /**
     * Reapplies the header colour of act_layout after the superclass handles the change.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(self, R.id.act_layout);
    }



    /**
     * Sets up theme, layout, config, database, message text, period buttons, listeners and shared
     * layout parameters, in that order, then shows the first list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated views pick up its attributes.
        AppUtils.applyTheme(self);

        final int textOrangeColor = AppUtils.getThemeAttrColor(self, R.attr.textOrangeColor);
        final int textLightPurpleColor = AppUtils.getThemeAttrColor(self, R.attr.textLightPurpleColor);
        final int textWhiteColor = AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor);
        final int textLightGreyColor = AppUtils.getThemeAttrColor(self, R.attr.textOrangeColor);

        int textColor_r1 = AppUtils.getThemeAttrColor(self, R.attr.textColor_r1);
        // These static fields are the colours the reservation rows use for date, duration,
        // employee, persons and note text.
        dateTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_r2);
        timeTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_r3);
        employeeTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_r4);
        int duriationTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_r5);
        personsTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_r6);
        noteTextColor = AppUtils.getThemeAttrColor(self, R.attr.textColor_trd);



        // requestWindowFeature must come before setContentView; the platform throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.mass_msg_act);




        // Needs the content view to be in place, so it runs after setContentView.
        AppUtils.applyHeaderColor(self, R.id.act_layout);

        // The application context is used for config and database so they are not bound to this
        // activity instance.
        config = new AppDatabaseSetup(getApplicationContext());
        appConfigValues = AppDatabaseSetup.loadConfig(getApplicationContext());
        database = new DbHelper(getApplicationContext());

        // Handler() binds to the calling thread's looper, which here is the main thread because
        // onCreate runs on it.
        handler = new Handler();


        final String bcpPath = appConfigValues.getAsString(getResources().getString(R.string.app_cfg_param_bcp_path));

        // The template comes from config and the signature pattern is filled from config right
        // below.
        final String smsTemplate = config.readConfigValue(getString(R.string.appCfg_msgSimpleTemplate));

        String value;
        // The signature pattern is replaced with the stored signature and both name patterns are
        // replaced with empty strings, because one text goes to every recipient. For a template
        // holding the name pattern, some text and then the signature pattern, the result is the
        // text followed by the stored signature.
        value = smsTemplate.replace(getString(R.string.smsPattern_signature),
                config.readConfigValue(getString(R.string.app_cfg_param_sms_sign)))
                .replace(getString(R.string.smsPattern_fname), "").replace(getString(R.string.smsPattern_name), "");

        ((EditText)findViewById(R.id.msg_text)).setText(value);


        // true selects the stored start of the period; "%te %tb %tY" prints the day of month
        // without a leading zero, the short month name in the default locale and a four-digit
        // year.
        fromDate = BackupUtils.getStoredPeriodMillis(getApplicationContext(), true);
        final Calendar dateCal = Calendar.getInstance();
        // One Calendar is reused for both buttons; it is reset from toDate below before formatting
        // the end label.
        dateCal.setTimeInMillis(fromDate);
        ((Button)findViewById(R.id.from_btn)).setText(
                java.lang.String.format(Locale.getDefault(), "%te %tb %tY",
                        dateCal, dateCal, dateCal));
        ((Button)findViewById(R.id.from_btn)).setOnClickListener(new MassMessageClickListener(MassMessageActivity2.this, 0));

        // false selects the stored end of the period.
        toDate = BackupUtils.getStoredPeriodMillis(getApplicationContext(), false);
        dateCal.setTimeInMillis(toDate);
        ((Button)findViewById(R.id.to_btn)).setText(
                java.lang.String.format(Locale.getDefault(), "%te %tb %tY",
                        dateCal, dateCal, dateCal));
        ((Button)findViewById(R.id.to_btn)).setOnClickListener(new MassMessageClickListener(MassMessageActivity2.this, 1));

        ((Button)findViewById(R.id.to_mode_btn)).setOnClickListener(new MassMessageClickListener(MassMessageActivity2.this, 2));
        ((TextView) findViewById(R.id.msgsnum_tv)).setText("0");

        // Code 3 handles sending; the all checkbox below gets check listener code 3.
        findViewById(R.id.send_btn).setOnClickListener(new MassMessageClickListener(MassMessageActivity2.this, 3));

        ((ImageButton) findViewById(R.id.cancel_btn)).setOnClickListener(new MassMessageClickListener(MassMessageActivity2.this, 4));

        // Fills the parent in both directions and is used for the label of group and employee
        // rows.
        fillParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        fillParams.setMargins(0, 0, 0, 0);
        fillParams.gravity = Gravity.CENTER_VERTICAL;

        // Wraps width and fills height; each text view in a reservation row uses it.
        textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.setMargins(0, 0, 0, 0);
        textParams.gravity = Gravity.CENTER_VERTICAL;

        // Multiplying by 1f and casting back gives exactly the dimension in pixels, so the height
        // equals edit_text_height.
        wrapParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            (int) (1f * getResources().getDimensionPixelSize(R.dimen.edit_text_height)));
        wrapParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0);
        wrapParams.gravity = Gravity.CENTER_VERTICAL;

        fullWidthParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (1f * getResources().getDimensionPixelSize(R.dimen.edit_text_height)));
        fullWidthParams.setMargins(0, 0, 0, 0);
        fullWidthParams.gravity = Gravity.CENTER_VERTICAL;

        // A width of 1 pixel matches the 1-pixel filler checkbox placed at the start of each text
        // row.
        checkBoxParams = new LinearLayout.LayoutParams(
                1,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.setMargins(0, 0, 0, 0);
        checkBoxParams.gravity = Gravity.CENTER_VERTICAL;

        // Sized from the group colour box dimensions; the right margin is twice
        // formInputLabel_paddingV.
        colorBoxParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.grpColorBox_w),
                getResources().getDimensionPixelSize(R.dimen.grpColorBox_h));
        colorBoxParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
                0, getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV) * 2, 0);
        colorBoxParams.gravity = Gravity.CENTER_VERTICAL;

        // The left margin is 0.73 of dialog_layout_padding, cut to an int; for 30 px that is 21.9,
        // stored as 21.
        buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        buttonParams.setMargins((int) (getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding) * 0.73f), 0, 0, 0);
        ((CheckBox) findViewById(R.id.all_cb)).setOnCheckedChangeListener(new MassMessageCheckListener(MassMessageActivity2.this, 3));

        // Runs last because it needs the handler, database and layout parameters created above.
        showCustomerGroups();
    }

    /**
     * Closes the database opened in onCreate; the null check covers an onCreate that failed before
     * creating it.
     */
    @Override
    public final void onDestroy(){
        super.onDestroy();
        if (database != null) database.close();
    }

    @Override
    public final void onStart() {
        super.onStart();

    }





    /**
     * Builds the customer group list in mode 1: clears both row containers, hides the period row,
     * and for each available group posts a checkbox row (runnable code 7, listener code 4) and a
     * label row (runnable code 0).
     */
    public final void showCustomerGroups() {
        // use local mode for loading customer groups ...
        mode = 1;
        // Relabels the mode button from the mode set just above, so the assignment must come
        // first.
        updateModeButton();

        ((RelativeLayout) findViewById(R.id.allCboxRow_ll)).setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) findViewById(R.id.text_rows_ll)).removeAllViews();
        ((LinearLayout) findViewById(R.id.set_dates_ll)).setVisibility(View.GONE);


        ((TextView) findViewById(R.id.msgsnum_tv)).setText("0");

        // On null the method returns with the lists empty and the count at 0, and the all checkbox
        // is not reset.
        final ArrayList groups = AppUtils.getGroupRows(self, database);
        if (groups == null) return;

        // The themed checkbox drawable is looked up once and shared by every real and filler
        // checkbox.
        final int buttonResId = AppUtils.getThemeAttrResId(self, R.attr.cb_custom);

        for (Object groupObject : groups) {

            EmployeeValues group = (EmployeeValues) groupObject;
            ContentValues groupValues = group.values;

            // Groups whose available value is 0 get no row.
            if (CommonUtils.getIntValue(this, R.string.tc_cugrp_available, groupValues) == 0) continue;

            int grpConstId = CommonUtils.getIntValue(self, R.string.tc_cugrp_const_id, groupValues);
            String groupName = groupValues.getAsString(self.getString(R.string.tc_cugrp_name));

            TextView tv = new TextView(self);
            tv.setTextAppearance(R.style.dataForm_labelStyle);
            tv.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
            tv.setText(groupName);
            tv.setMaxLines(1);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            // The label background is picked from the group's const id.
            tv.setBackgroundResource(AppUtils.getServantIconRes(self, grpConstId));
            tv.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));

            // The checkbox carries the group's id as a long tag; the id comes from the employeeId
            // field of EmployeeValues.
            CompoundButton mCheckBox = new LongTagCheckBox(self, group.employeeId);
            mCheckBox.setButtonDrawable(buttonResId);
            mCheckBox.setOnCheckedChangeListener(new MassMessageCheckListener(MassMessageActivity2.this, 4));

            // empty "checbox.filler" used for "correcting"  the widget's offset on left side;
            CheckBox mCheckBoxFiller = new CheckBox(self);
            mCheckBoxFiller.setButtonDrawable(buttonResId);
            mCheckBoxFiller.setWidth(1);
            // The filler is 1 pixel wide, matching checkBoxParams.
            mCheckBoxFiller.setBackgroundColor(1122867);


            // Row one holds only the checkbox; rows are built now but added only when the posted
            // runnable runs.
            LinearLayout rowContainer = new LinearLayout(self);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0);

            rowContainer.addView(mCheckBox, buttonParams);
            // Code 7 places the checkbox row; because posts run in order, checkbox and label rows
            // arrive in list order, in pairs.
            handler.post(new RowAddRunnable(MassMessageActivity2.this, rowContainer, 7));

            // A fresh container is needed because the previous one is already handed to the posted
            // runnable.
            rowContainer = new LinearLayout(self);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);

            rowContainer.addView(mCheckBoxFiller, checkBoxParams);
            rowContainer.addView(tv, fillParams);

            rowContainer.setPadding(0, 0, 0, 0);
            handler.post(new RowAddRunnable(MassMessageActivity2.this, rowContainer, 0));
        }

        // size counts every returned group, including those skipped as unavailable, so the all row
        // is posted even when no row was built.
        if (groups.size() > 0) handler.post(new AllCheckboxRowRunnable(MassMessageActivity2.this, 0));

        // setChecked fires the change listener at once when the state changes, so the flag is
        // lowered only for this reset and raised again right after.
        updatingChecks = false;
        ((CheckBox) self.findViewById(R.id.all_cb)).setChecked(false);
        updatingChecks = true;
    }

    /**
     * Builds the reservation group list in mode 2 from the same group rows, but shows the period
     * row and uses listener code 1, runnable codes 3 and 4, and all-row code 2.
     */
    public static void showReservationGroups(MassMessageActivity2 act) {
        // use local mode for loading customer groups ...
        MassMessageActivity2 context = act.self;
        act.mode = 2;
        act.updateModeButton();

        ((RelativeLayout) act.findViewById(R.id.allCboxRow_ll)).setVisibility(View.GONE);

        ((LinearLayout) act.findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.text_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.set_dates_ll)).setVisibility(View.VISIBLE);

        ((TextView) act.findViewById(R.id.msgsnum_tv)).setText("0");

        // Loads the same group rows as the customer group list; a null result returns before the
        // all checkbox is reset.
        final ArrayList groups = AppUtils.getGroupRows(context, act.database);
        if (groups == null) return;


        final int buttonResId = AppUtils.getThemeAttrResId(context, R.attr.cb_custom);

        for (Object groupObject : groups) {

            EmployeeValues group = (EmployeeValues) groupObject;
            ContentValues groupValues = group.values;

            // As in the customer list, a group with available value 0 is skipped.
            if (CommonUtils.getIntValue(act, R.string.tc_cugrp_available, groupValues) == 0) continue;

            int grpConstId = CommonUtils.getIntValue(context, R.string.tc_cugrp_const_id, groupValues);
            String groupName = groupValues.getAsString(context.getString(R.string.tc_cugrp_name));

            TextView tv = new TextView(context);
            tv.setTextAppearance(R.style.dataForm_labelStyle);
            tv.setTextColor(AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor));
            tv.setText(groupName);
            tv.setMaxLines(1);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(AppUtils.getServantIconRes(context, grpConstId));
            tv.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));

            CompoundButton mCheckBox = new LongTagCheckBox(context, group.employeeId);
            mCheckBox.setButtonDrawable(buttonResId);
            // Listener code 1 marks these checkboxes as reservation group picks.
            mCheckBox.setOnCheckedChangeListener(new MassMessageCheckListener(act, 1));

            // empty "checbox.filler" used for "correcting"  the widget's offset on left side;
            CheckBox mCheckBoxFiller = new CheckBox(context);
            mCheckBoxFiller.setButtonDrawable(buttonResId);
            mCheckBoxFiller.setWidth(1);
            mCheckBoxFiller.setBackgroundColor(1122867);


            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setPadding(
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0,
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0);

            rowContainer.addView(mCheckBox, act.buttonParams);
            // Codes 3 and 4 place the checkbox row and label row for this mode.
            act.handler.post(new RowAddRunnable(act, rowContainer, 3));

            rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);

            rowContainer.addView(mCheckBoxFiller, act.checkBoxParams);
            rowContainer.addView(tv, act.fillParams);

            rowContainer.setPadding(0, 0, 0, 0);
            act.handler.post(new RowAddRunnable(act, rowContainer, 4));
        }

        // Code 2 makes the all row act on reservation groups.
        if (groups.size() > 0) act.handler.post(new AllCheckboxRowRunnable(act, 2));

        act.updatingChecks = false;
        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
        act.updatingChecks = true;
    }

    /**
     * Builds the reservation list in mode 3: loads cached reservations for the period, keeps those
     * in the OK state whose day overlaps the period, and posts a checkbox row plus a detail row
     * with colour box, date and time, duration, employee, persons and note.
     */
    public static void showReservations(MassMessageActivity2 act) {
        MassMessageActivity2 context = act.self;
        act.mode = 3;
        act.updateModeButton();

        ((RelativeLayout) act.findViewById(R.id.allCboxRow_ll)).setVisibility(View.GONE);

        ((LinearLayout) act.findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.text_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.set_dates_ll)).setVisibility(View.VISIBLE);

        ((TextView) act.findViewById(R.id.msgsnum_tv)).setText("0");

        // The same fromDate and toDate are used both for the cached query and for the day bounds
        // below.
        final ArrayList resList = BackupUtils.loadCachedReservations(context, act.database, act.fromDate, act.toDate);
        final Calendar calendar = Calendar.getInstance();
        // dateFrom is the start day at 00:00:01 and dateTo is the end day at 23:58:01, so the
        // whole first and last days count.
        calendar.setTimeInMillis(act.fromDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        final long dateFrom = calendar.getTimeInMillis();
        calendar.setTimeInMillis(act.toDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 1);
        final long dateTo = calendar.getTimeInMillis();

        final int buttonResId = AppUtils.getThemeAttrResId(context, R.attr.cb_custom);

        // reservation group background resources
        HashMap<Long, Integer> colorMap = AppUtils.getGroupConstIdMap(context, act.database);

        for (Object resObject : resList) {

            EmployeeValues resValues = (EmployeeValues) resObject;
            final ContentValues values = resValues.values;

            // Only reservations whose state equals APPOINTMENT_STATE_OK get a row.
            int state_const = CommonUtils.getIntValue(context, R.string.tc_rsv_state, values);
            if (state_const != context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)) continue;

            // rsvDate is the reservation's day at 00:00:01, taken from the stored year, month and
            // day fields.
            calendar.set(Calendar.YEAR, values.getAsInteger(context.getString(R.string.tc_rsv_year)));
            calendar.set(Calendar.MONTH, values.getAsInteger(context.getString(R.string.tc_rsv_month)));
            calendar.set(Calendar.DAY_OF_MONTH, values.getAsInteger(context.getString(R.string.tc_rsv_day)));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 1);
            long rsvDate = calendar.getTimeInMillis();

            // The minute count from getMinutesBetween is added to the day's 00:00:01, not to the
            // start time; for a 90-minute meeting rsvEndDate is that day at 01:30:01.
            int minutes = BackupUtils.getMinutesBetween(
                    CommonUtils.getIntValue(context, R.string.tc_rsv_hour, values),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_minute, values),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, values),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, values));
            calendar.add(Calendar.MINUTE, minutes);
            long rsvEndDate = calendar.getTimeInMillis();

            // A reservation is kept when rsvEndDate is not before dateFrom and rsvDate is not
            // after dateTo, meaning its day overlaps the period.
            if (rsvEndDate < dateFrom || rsvDate > dateTo) continue;


            // For reservations the employeeId field of EmployeeValues holds the reservation id,
            // which tags the checkbox below.
            long rsvId = resValues.employeeId;
            long empId = values.getAsLong(context.getString(R.string.tc_rsv_emp_id));
            int year = CommonUtils.getIntValue(context, R.string.tc_rsv_year, values);
            int month = CommonUtils.getIntValue(context, R.string.tc_rsv_month, values);
            int day = CommonUtils.getIntValue(context, R.string.tc_rsv_day, values);

            int hour = CommonUtils.getIntValue(context, R.string.tc_rsv_hour, values);
            int minute = CommonUtils.getIntValue(context, R.string.tc_rsv_minute, values);

            // The group id is read as an int and widened to long, so it can be boxed to a Long for
            // the colorMap lookup.
            long grp_id = CommonUtils.getIntValue(context, R.string.tc_rsv_grp_id, values);
            String persons = values.getAsString(context.getString(R.string.tc_rsv_persons_list));


            // set(year, month, day) changes only the date fields, so the time left over from the
            // steps above stays, and only the date part is printed.
            calendar.set(year, month, day);
            final String dateString = java.lang.String.format(Locale.getDefault(), "%te %tb %tY",
                    calendar, calendar, calendar);
            // The date and start time are shown together in one right-aligned text view.
            final String timeString = BackupUtils.formatTime(act.getApplicationContext(), hour, minute);

            TextView tv = new TextView(act.getApplicationContext());
            tv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
            tv.setTextAppearance(R.style.dataForm_labelStyle);
            tv.setText(dateString + "  " + timeString);
            tv.setTextColor(dateTextColor);
            tv.setSingleLine(true);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            TextView emplTv = new TextView(act.getApplicationContext());
            emplTv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
            emplTv.setTextAppearance(R.style.dataForm_labelStyle);
            emplTv.setTextColor(employeeTextColor);
            emplTv.setSingleLine(true);
            emplTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            emplTv.setGravity(Gravity.CENTER_VERTICAL);
            emplTv.setText(BackupUtils.employeeName(empId, context, act.database));


            // The duration is computed again from the same start and end fields and formatted for
            // display.
            String meetDuration = BackupUtils.formatDuration(context, BackupUtils.getMinutesBetween(
                            values.getAsInteger(context.getString(R.string.tc_rsv_hour)),
                            CommonUtils.getIntValue(context, R.string.tc_rsv_minute, values),
                            CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, values),
                            CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, values)));

            TextView durationTv = new TextView(act.getApplicationContext());
            durationTv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0, 0, 0);
            durationTv.setTextAppearance(R.style.dataForm_labelStyle);
            durationTv.setText(meetDuration);
            durationTv.setTextColor(timeTextColor);
            durationTv.setSingleLine(true);
            durationTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            durationTv.setGravity(Gravity.CENTER_VERTICAL);


            final View groupColorView = new View(context);
            groupColorView.setClickable(false);
            // The colour box background comes from the group const id map loaded before the loop.
            final int resId = colorMap.get(grp_id);
            groupColorView.setBackgroundResource(resId);


            // Names are built as surname, a space only when the surname is non-empty, then first
            // name, joined by ", " inside "( " and " )". Two people, one with surname S and name A
            // and one with no surname and name B, give "( S A, B )".
            String rsvPersons = "";
            if (persons != null && !persons.isEmpty()) {
                final ArrayList pIds = BackupUtils.parseIdList(persons);
                for (Object idObject : pIds) {
                    Long pId = (Long) idObject;
                    final ContentValues persDetails = AppUtils.getUserValues(pId, context, act.database);
                    // Ids with no stored user values are skipped, so they add no name and no
                    // separator.
                    if (persDetails == null) continue;
                    final String pName = persDetails.getAsString(context.getString(R.string.tc_user_surname)) +
                            (persDetails.getAsString(context.getString(R.string.tc_user_surname)).isEmpty() ? "" : " ") +
                            persDetails.getAsString(context.getString(R.string.tc_user_name));
                    rsvPersons = rsvPersons.isEmpty() ? rsvPersons.concat("( ").concat(pName) :
                            rsvPersons.concat(", ").concat(pName);

                    // Once the text passes 100 characters it is cut to 100, "..." is appended and
                    // no more names are added; the closing " )" still follows.
                    if (rsvPersons.length() > 100) {
                        rsvPersons = rsvPersons.substring(0, 100).concat("...");
                        break;
                    }
                }
                rsvPersons = rsvPersons.isEmpty() ? rsvPersons : rsvPersons.concat(" )");
            }

            TextView rsvPersonsTv = new TextView(context.getApplicationContext());
            // The persons view is styled only when there is text, and it is added to the row only
            // in that case.
            if (!rsvPersons.isEmpty()) {
                rsvPersonsTv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH),
                        0, context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
                rsvPersonsTv.setGravity(Gravity.CENTER_VERTICAL);
                rsvPersonsTv.setTextAppearance(R.style.dataForm_labelStyle);
                rsvPersonsTv.setText(rsvPersons);
                rsvPersonsTv.setTextColor(personsTextColor);
                rsvPersonsTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                rsvPersonsTv.setSingleLine(true);
                rsvPersonsTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            }


            // Line breaks in the note become spaces so it fits one line; a 150-character note is
            // cut to 100 characters plus "...", 103 in all.
            String rsvNotes = values.getAsString(context.getString(R.string.tc_rsv_note)).toString().replace("\n", " ");
            if (rsvNotes.length() > 100) rsvNotes = rsvNotes.substring(0, 100).concat("...");
            TextView rsvNotesTv = new TextView(context.getApplicationContext());
            rsvNotesTv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH),
                    0, context.getResources().getDimensionPixelSize(R.dimen.formTextInput_paddingH), 0);
            rsvNotesTv.setGravity(Gravity.CENTER_VERTICAL);
            rsvNotesTv.setTextAppearance(R.style.dataForm_labelStyle);
            rsvNotesTv.setText(rsvNotes);
            rsvNotesTv.setTextColor(noteTextColor);
            rsvNotesTv.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            rsvNotesTv.setSingleLine(true);
            rsvNotesTv.setEllipsize(android.text.TextUtils.TruncateAt.END);



            // The checkbox is tagged with the reservation id and uses listener code 2.
            CompoundButton mCheckBox = new LongTagCheckBox(context, rsvId);
            mCheckBox.setButtonDrawable(buttonResId);
            mCheckBox.setOnCheckedChangeListener(new MassMessageCheckListener(act, 2));

            // empty "checbox.filler" used for "correcting"  the widget's offset on left side;
            CheckBox mCheckBoxFiller = new CheckBox(context);
            mCheckBoxFiller.setButtonDrawable(buttonResId);
            mCheckBoxFiller.setWidth(1);
            mCheckBoxFiller.setBackgroundColor(1122867);


            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setPadding(
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0,
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0);

            rowContainer.addView(mCheckBox, act.buttonParams);
            // Codes 5 and 6 place the checkbox row and detail row for reservations.
            act.handler.post(new RowAddRunnable(act, rowContainer, 5));


            rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);

            rowContainer.addView(mCheckBoxFiller, act.checkBoxParams);
            // The views are added in this order: filler, group colour box, date and time,
            // duration, employee, optional persons, note.
            rowContainer.addView(groupColorView, act.colorBoxParams);
            rowContainer.addView(tv, act.textParams);
            rowContainer.addView(durationTv, act.textParams);
            rowContainer.addView(emplTv, act.textParams);
            if (!rsvPersons.isEmpty()) rowContainer.addView(rsvPersonsTv, act.textParams);
            rowContainer.addView(rsvNotesTv, act.textParams);

            rowContainer.setPadding(0, 0, 0, 0);
            act.handler.post(new RowAddRunnable(act, rowContainer, 6));
        }
        // size counts every loaded reservation, including those filtered out by state or date, so
        // the all row (code 3) can appear over an empty list.
        if (resList.size() > 0) act.handler.post(new AllCheckboxRowRunnable(act, 3));

        act.updatingChecks = false;
        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
        act.updatingChecks = true;
    }

    /**
     * Builds the employee list in mode 4 from queryEmployees with -1L, using listener code 0,
     * runnable codes 1 and 2 and all-row code 1; the period row is shown.
     */
    public static void showEmployees(MassMessageActivity2 act) {
        MassMessageActivity2 context = act.self;
        act.mode = 4;
        act.updateModeButton();

        ((RelativeLayout) act.findViewById(R.id.allCboxRow_ll)).setVisibility(View.GONE);

        ((LinearLayout) act.findViewById(R.id.cb_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.text_rows_ll)).removeAllViews();
        ((LinearLayout) act.findViewById(R.id.set_dates_ll)).setVisibility(View.VISIBLE);

        ((TextView) act.findViewById(R.id.msgsnum_tv)).setText("0");

        final ArrayList employees = BackupUtils.queryEmployees(-1L, context, act.database);

        final int buttonResId = AppUtils.getThemeAttrResId(context, R.attr.cb_custom);

        for (Object employeeObject : employees) {

            EmployeeValues user = (EmployeeValues) employeeObject;

            final String employeeName = user.values.getAsString(context.getString(R.string.tc_emp_name));

            TextView tv = new TextView(context);
            tv.setTextAppearance(R.style.dataForm_labelStyle);
            // Theme indexes below 4 get white label text and the rest get black.
            if (AppUtils.getThemeIndex(context) < 4) tv.setTextColor(Color.WHITE);
            else tv.setTextColor(Color.BLACK);
            tv.setText(employeeName);
            tv.setMaxLines(1);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
                    context.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding));

            // The checkbox carries the employee's id and uses listener code 0.
            CompoundButton mCheckBox = new LongTagCheckBox(context, user.employeeId);
            mCheckBox.setButtonDrawable(buttonResId);
            mCheckBox.setOnCheckedChangeListener(new MassMessageCheckListener(act, 0));

            // empty "checbox.filler" used for "correcting"  the widget's offset on left side;
            CheckBox mCheckBoxFiller = new CheckBox(context);
            mCheckBoxFiller.setButtonDrawable(buttonResId);
            mCheckBoxFiller.setWidth(1);
            mCheckBoxFiller.setBackgroundColor(1122867);


            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setPadding(
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0,
                    act.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin),
                    0);

            rowContainer.addView(mCheckBox, act.buttonParams);
            // Codes 1 and 2 place the checkbox row and label row for employees.
            act.handler.post(new RowAddRunnable(act, rowContainer, 1));


            rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);

            rowContainer.addView(mCheckBoxFiller, act.checkBoxParams);
            rowContainer.addView(tv, act.fillParams);

            rowContainer.setPadding(0, 0, 0, 0);
            act.handler.post(new RowAddRunnable(act, rowContainer, 2));
        }

        // Code 1 makes the all row act on employees.
        if (employees.size() > 0) act.handler.post(new AllCheckboxRowRunnable(act, 1));

        act.updatingChecks = false;
        ((CheckBox) context.findViewById(R.id.all_cb)).setChecked(false);
        act.updatingChecks = true;
    }



    /**
     * Returns without sending only when the message box is null or exactly empty; text of only
     * spaces goes on and is trimmed to "". Otherwise msgText and the trimmed box text are passed
     * to PhoneIntents.sendSms.
     */
    public final void sendMessage(String msgText) {
        if (((EditText) findViewById(R.id.msg_text)).getText() == null ||
                ((EditText) findViewById(R.id.msg_text)).getText().toString().isEmpty()) return;

        PhoneIntents.sendSms(self, msgText, ((EditText) findViewById(R.id.msg_text)).getText().toString().trim());
    }

    /**
     * Sets the mode button's label and left icon from mode; for any value other than 1 to 4 the
     * text stays empty and iconResId stays -1.
     */
    public final void updateModeButton() {
        int iconResId = -1;
        String text = "";

        if (mode == 1) {
            text = getString(R.string.text_smsCuGroup);
            // Theme indexes above 4 pick alternate icons for modes 1, 3 and 4; mode 2 always uses
            // ic_group2.
            iconResId = AppUtils.getThemeIndex(self) > 4 ? R.drawable.ic_group_thl3 :
                    R.drawable.ic_group;

        } else if (mode == 2) {
            text = getString(R.string.text_smsRsvGroup);
            iconResId = R.drawable.ic_group2;

        } else if (mode == 3) {
            text = getString(R.string.text_smsRsvDate);
            iconResId = AppUtils.getThemeIndex(self) > 4 ? R.drawable.ic_go2cal_thl :
                    R.drawable.ic_go2cal;

        } else if (mode == 4) {
            text = getString(R.string.text_WorkStation);
            iconResId = AppUtils.getThemeIndex(self) > 4 ? R.drawable.ic_work_station_thl :
                    R.drawable.ic_work_station;
        }

        ((Button) findViewById(R.id.to_mode_btn)).setText(text);
        ((Button) findViewById(R.id.to_mode_btn)).setCompoundDrawablesWithIntrinsicBounds(iconResId,0,0,0);
    }
}
