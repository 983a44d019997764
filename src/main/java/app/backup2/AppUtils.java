/*
 * Static helpers over the app's SQLite database and screens. Table and column names come from
 * string resources, and a row travels as ContentValues keyed by those names. Single-row readers
 * load one _id, list readers wrap rows as EmployeeValues pairs of id and values, and writers
 * update, insert or delete. Backup export methods re-read each row and build one tagged text
 * record with numbered fields; restoreRecord sends a record by its table tag to a restore method,
 * which decodes the same numbered fields as Base64 and inserts the row. Dialog, theme, permission,
 * zip, cipher and ad-consent helpers complete the set.
 */
package app.backup2;

import app.recycler.DelayedTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.FileManagerActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceEditAct;
import gmin.app.reservations.ts.free.SetDayPeriodAct;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppUtils {

    /**
     * Mutable process-wide slots that any caller may reassign. A value stored here stays until the
     * process ends or it is replaced, outliving the activity that set it. Being static, one copy
     * is shared by every screen, so two screens writing the same slot overwrite each other.
     */
    public static AppConfigActivity configActivity;
    public static int pendingCount;
    public static String pendingText;
    public static MediaHolder mediaHolder;
    public static View currentView;
    public static PopupDialog popupHolder;
    public static final ProgressSeekListener handlerHolder = new ProgressSeekListener(0);
    public static final int[] shuffleOrder = {-1, 6, 0, 11, 8, 4, 14, 13, 7, 3, 9, 1, 2, 5, 12, 10};
    /**
     * Sixteen-byte IV that getBackupCipher gives to every cipher it builds. AES requires an IV of
     * exactly 16 bytes, and a backup decrypts only with the IV it was encrypted with, so altering
     * any byte here makes backups written before the change unreadable.
     */
    public static final byte[] cipherIv = {94, -127, 83, -37, -107, 84, 96, 78, -4, -24, 112, 44, 57, 39, -37, 81};
    /**
     * Permission groups picked by requestPermissionsForGroup: grpType 1 takes contactsPermissions,
     * 2 locationPermissions, 3 cameraPermissions, 4 bluetoothPermissions below API 31 and
     * bluetoothScanPermissions from 31, 5 contactsPhonePermissions, 6 notificationPermissions, and
     * any other value this base set. The whole chosen array is requested at once, so adding a name
     * to one of these arrays adds it to that group's system prompt.
     */
    public static final String[] basePermissions = {"android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.VIBRATE", "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.WAKE_LOCK"};
    public static final String[] contactsPermissions = {"android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"};
    public static final String[] contactsPhonePermissions = {"android.permission.READ_CONTACTS",
            "android.permission.CALL_PHONE"};
    public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] bluetoothPermissions = {"android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] bluetoothScanPermissions = {"android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"};
    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
    public static final String[] notificationPermissions = {"android.permission.POST_NOTIFICATIONS"};

    /**
     * Builds one text record per service row for a backup. Only _id is queried here; each row is
     * then read again in full through getServiceValues, and its six fields go into the record with
     * indexes 0 to 5: name, note, is-default, enabled, default duration and price. Records follow
     * the table's own row order, since the query gives no ORDER BY. The result is null, not an
     * empty list, when the table is empty or no cursor comes back, so callers must test for null
     * before writing.
     */
    public static ArrayList exportServices(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.db_tbl_service);
        String wraptag = context.getResources().getString(R.string.a21f);
        String[] projection = {context.getResources().getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        // ltwt joins the ltt string, this table's a21f tag and nltt. restoreRecord compares a
        // table tag against the same a21f resource to send records to restoreService, so the tag
        // written here and the one checked there have to stay the same resource.
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                // Worked example: for id 42 on the first row the start tag is ltt + a21f + nltt +
                // dr + "42" + gt; on every later row ltwt is already empty, so the tag is just dr
                // + "42" + gt.
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getServiceValues(id, context, dbHelper);
                // The outermost call carries index 5 and the innermost 0, so fields come out in
                // order 0 to 5. These indexes are the numbers restoreService matches between lt
                // and gt, which ties each position to one column; renumbering here without
                // changing restoreService the same way would restore values into the wrong
                // columns. The price is written as Base64 of the Double's text, so 12.5 becomes
                // the Base64 of "12.5", which restoreService turns back with new Double.
                String record = s.e.b(o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.w(context, R.string.tc_srvc_name, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_srvc_note, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_srvc_is_default, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_srvc_enabled, values, new StringBuilder(""), 2), nlt, 3, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_srvc_def_dur_mins, values, new StringBuilder(""), 2), nlt, 4, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsDouble(context.getResources()
                        .getString(R.string.tc_srvc_price))).getBytes(), Base64.NO_WRAP), nlt, 5, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Colours the status and navigation bars from the theme and gives the app bar its own insets
     * handling. Below API 35 the window goes edge-to-edge with the colour of the theme attribute
     * actHdrAndStatusBarBgColor; from API 35 on that step is skipped entirely. On every version
     * the view with appBarLayoutResId gets a t8.InsetsListener, created with 19, as its insets
     * listener.
     */
    public static void applyHeaderColor(AppCompatActivity parentActivity, int appBarLayoutResId) {
        if (Build.VERSION.SDK_INT < 35) {
            // Theme indexes above 3, the Local_CUSTOM_LIGHT_BLUE styles in applyTheme, pass
            // lightBars false. Indexes 0 to 3 pass true unless the configuration is in night mode;
            // for example index 2 in a daytime configuration passes true and in night mode false.
            // A failed preference read gives -1 and takes this second branch.
            if (getThemeIndex(parentActivity) > 3) {
                enableEdgeToEdge(parentActivity, getThemeAttrColor(parentActivity, R.attr.actHdrAndStatusBarBgColor), false);
            } else {
                enableEdgeToEdge(parentActivity, getThemeAttrColor(parentActivity, R.attr.actHdrAndStatusBarBgColor),
                        (parentActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        != Configuration.UI_MODE_NIGHT_YES);
            }
        }
        // findViewById searches the activity's current content view, so setContentView must
        // already have run and that layout must contain appBarLayoutResId.
        View appBarLayout = parentActivity.findViewById(appBarLayoutResId);
        t8.InsetsListener insetsListener = new t8.InsetsListener(19);
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, insetsListener);
    }

    /**
     * What androidx.activity's EdgeToEdge.enable(activity, SystemBarStyle, SystemBarStyle) does
     * (activity 1.8, which the build does not have): the window draws behind the system bars,
     * which get the given scrim colour; lightBars asks for dark bar icons.
     */
    private static void enableEdgeToEdge(Activity activity, int scrimColor, boolean lightBars) {
        Window window = activity.getWindow();
        // With decor fitting turned off, content is laid out under the status and navigation bars,
        // so padding for them has to come from insets handling such as the listener
        // applyHeaderColor installs on the app bar.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // applyHeaderColor is the only caller and calls this only below API 35, so these bar
        // colour setters run only on those versions.
        window.setStatusBarColor(scrimColor);
        window.setNavigationBarColor(scrimColor);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightBars);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightBars);
    }

    /**
     * Reads the first cugrp row whose is-default column equals 1: id, name, note, is-default,
     * available and const id. With no such row, or no cursor, the result is an empty ContentValues
     * rather than null, unlike getGroupValuesById, so callers tell the cases apart by size(). If
     * several rows are marked default, whichever the cursor returns first wins, because the query
     * gives no order.
     */
    public static ContentValues getDefaultGroupValues(AppCompatActivity parentAct, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = parentAct.getResources().getString(R.string.db_tbl_cugrp);
        String[] projection = {"*"};
        String selection = parentAct.getResources().getString(R.string.tc_cugrp_is_default) + " = ?";
        String[] args = {"1"};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(parentAct.getResources().getString(R.string.tc_id),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_id)))));
            values.put(parentAct.getResources().getString(R.string.tc_cugrp_name),
                    cursor.getString(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_cugrp_name))));
            values.put(parentAct.getResources().getString(R.string.tc_cugrp_note),
                    cursor.getString(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_cugrp_note))));
            values.put(parentAct.getResources().getString(R.string.tc_cugrp_is_default),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                    .getString(R.string.tc_cugrp_is_default)))));
            values.put(parentAct.getResources().getString(R.string.tc_cugrp_available),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                    .getString(R.string.tc_cugrp_available)))));
            values.put(parentAct.getResources().getString(R.string.tc_cugrp_const_id),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                    .getString(R.string.tc_cugrp_const_id)))));
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Sets the activity theme from the index saved under "ati" in the private "athp" preferences.
     * setTheme affects only views inflated afterwards, so this has to run before the activity's
     * setContentView. Indexes 0 to 6 map to the Local_CUSTOM styles below; any other value leaves
     * the theme from the manifest. Every exception is swallowed, which also leaves the theme
     * unchanged.
     */
    public static void applyTheme(Activity activity) {
        try {
            SharedPreferences themePrefs = activity.getSharedPreferences("athp", Context.MODE_PRIVATE);
            int themeIndex = themePrefs.getInt("ati", -1);
            // A missing key reads as -1. The first call then stores 4 and applies
            // Local_CUSTOM_LIGHT_BLUE; commit writes synchronously, so getThemeIndex called right
            // after this already returns 4 instead of its own default of 0.
            if (themeIndex == -1) {
                SharedPreferences.Editor editor = themePrefs.edit();
                themeIndex = 4;
                editor.putInt("ati", 4);
                editor.commit();
            }
            switch (themeIndex) {
                case 0:
                    activity.setTheme(R.style.Local_CUSTOM_BLACK);
                    break;
                case 1:
                    activity.setTheme(R.style.Local_CUSTOM_DARK_BLUE);
                    return;
                case 2:
                    activity.setTheme(R.style.Local_CUSTOM_GRAPHITE);
                    return;
                case 3:
                    activity.setTheme(R.style.Local_CUSTOM_DARK_PURPLE);
                    return;
                case 4:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE);
                    return;
                case 5:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE2);
                    return;
                case 6:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE3);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the _id of the first cugrp row whose is-default column is 1, or -1 when there is
     * none or no cursor. Unlike getDefaultGroupValues it takes no helper from the caller: it opens
     * a DbHelper on the context and closes it before returning, so it can be called where no
     * database helper is at hand.
     */
    public static long getDefaultGroupId(Context context) {
        SQLiteOpenHelper helper = new DbHelper(context);
        String tblName = context.getResources().getString(R.string.db_tbl_cugrp);
        context.getResources().getString(R.string.tc_cugrp_is_default);
        String[] projection = {"_id", context.getResources().getString(R.string.tc_cugrp_is_default),
                context.getResources().getString(R.string.tc_cugrp_const_id)};
        String selection = context.getResources().getString(R.string.tc_cugrp_is_default) + " = ?";
        String[] args = {"1"};
        Cursor cursor = helper.getReadableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        long groupId = cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("_id")) : -1L;
        if (cursor != null) {
            cursor.close();
        }
        helper.close();
        return groupId;
    }

    /**
     * Shows the layout menuId as a titled PopupDialog, built with 16 and false, at anchorView.
     * Each id in menuItemIds gets a PopupClickListener with code 7 holding the popup window and
     * messageHandler; ids left out of the array keep whatever behaviour the layout gives them. The
     * current theme index is passed to show, as in the other popup helpers.
     */
    public static void showPopupMenu(Activity parentActivity, Handler.Callback messageHandler, int menuId,
            int[] menuItemIds, String title, View anchorView) {
        PopupDialog popup = new PopupDialog(16, false);
        popup.inflate(parentActivity, menuId);
        View popupContentView = (View) popup.contentView;
        PopupWindow popupWindow = (PopupWindow) popup.popupWindow;
        popup.setTitle(title);
        // Every id listed must exist in the inflated layout: findViewById returns null for an
        // absent id, and setting a listener on null throws a NullPointerException.
        for (int menuItemId : menuItemIds) {
            popupContentView.findViewById(menuItemId).setOnClickListener(
                    new app.backup.PopupClickListener(popupWindow, messageHandler, 7));
        }
        popup.show(parentActivity, anchorView, getThemeIndex(parentActivity));
    }

    /**
     * Maps a group const id to the icon selector drawable of the current theme: SERVANT1_CONST_ID
     * to SERVANT15_CONST_ID pick the theme attributes grp1_selector_hr to grp15_selector_hr in the
     * same order. Any other value keeps R.drawable.service1_selector. A matched id can still give
     * 0 when the theme lacks that attribute, because getThemeAttrResId returns 0 then.
     */
    public static int getServantIconRes(Context context, int grpConst) {
        int iconResource = R.drawable.service1_selector;
        // The integer resources are compared one after another and the first equal one wins, so if
        // two SERVANT resources held the same number, the later branch could never be reached.
        if (grpConst == context.getResources().getInteger(R.integer.SERVANT1_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp1_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT2_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp2_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT3_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp3_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT4_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp4_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT5_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp5_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT6_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp6_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT7_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp7_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT8_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp8_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT9_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp9_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT10_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp10_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT11_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp11_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT12_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp12_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT13_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp13_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT14_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp14_selector_hr);
        } else if (grpConst == context.getResources().getInteger(R.integer.SERVANT15_CONST_ID)) {
            iconResource = getThemeAttrResId(context, R.attr.grp15_selector_hr);
        }
        return iconResource;
    }

    /**
     * Shows a centred, cancelable confirm dialog from confirm_del_rsv_item_dlg. ok_btn and
     * cancel_btn each get a DialogButtonListener with the dialog and messageHandlerCallback, with
     * codes 4 and 5, which is how the handler tells the two answers apart. Closing by back or an
     * outside tap is a cancel, which runs neither button listener.
     */
    public static void showDeleteReservationDialog(View parent, Handler.Callback messageHandlerCallback) {
        app.ui.TitleDialog dialog = new app.ui.TitleDialog(parent.getContext(), R.style.custom_dialog_style);
        dialog.setContentView(R.layout.confirm_del_rsv_item_dlg);
        dialog.setTitle("?");
        applyDialogTitleStyle(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Only FLAG_BLUR_BEHIND is cleared; the AND with its complement keeps every other flag the
        // dialog's window already had.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(
                new app.ui.DialogButtonListener(dialog, messageHandlerCallback, 4));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new app.ui.DialogButtonListener(dialog, messageHandlerCallback, 5));
        dialog.show();
    }

    /**
     * Maps each group row id from getGroupRows to the drawable getServantIconRes picks for that
     * group's const id. The icons depend on the theme active on context at the time of the call,
     * so the map has to be rebuilt after a theme change. No groups give an empty map.
     */
    public static HashMap getGroupConstIdMap(Context context, DbHelper dbHelper) {
        HashMap groupConstIdMap = new HashMap<>();
        ArrayList grpRows = getGroupRows(context, dbHelper);
        for (Object row : grpRows) {
            EmployeeValues groupRow = (EmployeeValues) row;
            groupConstIdMap.put(groupRow.employeeId,
                    new Integer(getServantIconRes(context,
                    groupRow.values.getAsInteger(context.getResources().getString(R.string.tc_cugrp_const_id)).intValue())));
        }
        return groupConstIdMap;
    }

    /**
     * Shows the shared list popup with one list section chosen by listType: 1 calTimeslot, 2 and 3
     * rsvDur, 4 deleteAfter, 5 rsvBtnText, 6 numOfWeeks, 7 grpmsg_mode, 8 solmeMexLabelType. Any
     * other listType returns before anything is shown. Each Button directly inside the chosen
     * section reports to messageHandler through a PopupClickListener with code 3, which also holds
     * the popup window.
     */
    public static void showListDialog(AppCompatActivity parentActivity, View parent, String title, int listType,
            Handler.Callback messageHandler) {
        PopupDialog popup = new PopupDialog(16, false);
        popup.inflate(parentActivity, R.layout.common_list_dialog);
        View popupContentView = (View) popup.contentView;
        PopupWindow popupWindow = (PopupWindow) popup.popupWindow;
        popup.setTitle(title);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_calTimeslot)).setVisibility(View.GONE);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_rsvDur)).setVisibility(View.GONE);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_deleteAfter)).setVisibility(View.GONE);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_rsvBtnText)).setVisibility(View.GONE);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_numOfWeeks)).setVisibility(View.GONE);
        ((LinearLayout) popupContentView.findViewById(R.id.items_list_solmeMexLabelType)).setVisibility(View.GONE);
        // Six sections were hidden just above, so the one chosen here is set visible on its own.
        LinearLayout listLayout;
        if (listType == 1) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_calTimeslot);
        } else if (listType == 2) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_rsvDur);
        } else if (listType == 3) {
            // Type 3 shows the same rsvDur list as type 2 but hides its auto button; only type 2
            // wires that button, with code 2, separate from the list buttons' code 3.
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_rsvDur);
            popupContentView.findViewById(R.id.btn_rsvDur_auto_ll).setVisibility(View.GONE);
        } else if (listType == 4) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_deleteAfter);
        } else if (listType == 5) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_rsvBtnText);
        } else if (listType == 6) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_numOfWeeks);
        } else if (listType == 7) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_grpmsg_mode);
        } else if (listType == 8) {
            listLayout = (LinearLayout) popupContentView.findViewById(R.id.items_list_solmeMexLabelType);
        } else {
            return;
        }
        // listLayout is null when the inflated layout has no view with the chosen id; then the
        // popup is never shown and the method simply returns.
        if (listLayout != null) {
            listLayout.setVisibility(View.VISIBLE);
            if (listType == 2) {
                popupContentView.findViewById(R.id.btn_rsvDur_auto_ll).setOnClickListener(
                        new app.backup.PopupClickListener(popupWindow, messageHandler, 2));
            }
            // Only direct children that are Buttons are bound; a button nested inside another
            // layout in the section gets no listener.
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                if (listLayout.getChildAt(i) instanceof Button) {
                    listLayout.getChildAt(i).setOnClickListener(
                            new app.backup.PopupClickListener(popupWindow, messageHandler, 3));
                }
            }
            popup.show(parentActivity, parent, getThemeIndex(parentActivity));
        }
    }

    /**
     * Maps each group row id from getGroupRows to the group's name column. A null name in the
     * table is stored as a null value, so get on that id returns null just as it does for an
     * unknown id.
     */
    public static HashMap getGroupNameMap(Context context, DbHelper dbHelper) {
        HashMap groupNamesMap = new HashMap<>();
        ArrayList grpNameRows = getGroupRows(context, dbHelper);
        for (Object row : grpNameRows) {
            EmployeeValues groupRow = (EmployeeValues) row;
            groupNamesMap.put(groupRow.employeeId,
                    groupRow.values.getAsString(context.getResources().getString(R.string.tc_cugrp_name)));
        }
        return groupNamesMap;
    }

    /**
     * Shows a one-field edit popup with curValue, trimmed, as the starting text; curValue must not
     * be null because trim is called on it. The label et_lbl is hidden. ok_btn gets a
     * DialogClickListener with code 2 that is given both the popup window and the content view
     * holding name_edit.
     */
    public static void showNameEditDialog(AppCompatActivity parentActivity, View parent, String title, String curValue,
            Handler.Callback messageHandler) {
        PopupDialog popup = new PopupDialog(16, false);
        popup.inflate(parentActivity, R.layout.name_edit_dlg);
        View popupContentView = (View) popup.contentView;
        PopupWindow popupWindow = (PopupWindow) popup.popupWindow;
        popup.setTitle(title);
        ((TextView) popupContentView.findViewById(R.id.et_lbl)).setVisibility(View.GONE);
        // The mode is chosen from the title: one that starts with the text_NewPasswordC or
        // text_PasswordC string turns the field into a visible-password input with a 32-character
        // limit and a matching hint. Any other title keeps the layout's input type and no length
        // limit, so the wording of the title decides this behaviour.
        if (title.startsWith(parentActivity.getString(R.string.text_NewPasswordC))
                || title.startsWith(parentActivity.getString(R.string.text_PasswordC))) {
            ((EditText) popupContentView.findViewById(R.id.name_edit)).setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ((EditText) popupContentView.findViewById(R.id.name_edit)).setHint(R.string.text_hintMax32Letters);
            ((EditText) popupContentView.findViewById(R.id.name_edit)).setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
        ((EditText) popupContentView.findViewById(R.id.name_edit)).setText(curValue.trim());
        popupContentView.findViewById(R.id.ok_btn).setOnClickListener(
                new app.ui.DialogClickListener(popupWindow, popupContentView, messageHandler, 2));
        popup.show(parentActivity, parent, getThemeIndex(parentActivity));
    }

    /**
     * Loads one history row into 24 columns, the same set exportHistory writes with indexes 0 to
     * 23; the row's own _id is not included. Returns null when no row has this id. It is
     * synchronized on the AppUtils class, like updateHistory, insertHistory and deleteHistory, so
     * those four never run at the same moment on different threads; other code touching the
     * history table is not held back by this lock.
     */
    public static synchronized ContentValues getHistoryValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.db_tbl_history);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {"" + id};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(context.getResources().getString(R.string.tc_hist_complete_ts),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_complete_ts)))));
            values.put(context.getResources().getString(R.string.tc_hist_title),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_hist_title))));
            values.put(context.getResources().getString(R.string.tc_hist_td_due_ts),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_td_due_ts)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_grp_name),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_grp_name))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_from_ts),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_from_ts)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_to_ts),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_to_ts)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_dur),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_hist_rsv_dur))));
            values.put(context.getResources().getString(R.string.tc_hist_desc),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_hist_desc))));
            values.put(context.getResources().getString(R.string.tc_hist_progress),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_hist_progress))));
            values.put(context.getResources().getString(R.string.tc_hist_closing_comment),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_closing_comment))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_participants_text),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_participants_text))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_services_text),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_services_text))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_paymentTotal),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_paymentTotal)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_paymentDiscount),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_paymentDiscount)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_paymentAdvance),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_paymentAdvance)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_paymentDeposit),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_paymentDeposit)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_paymentUnit),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_paymentUnit))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_employee_text),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_employee_text))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_resource_text),
                    cursor.getString(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_resource_text))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_adults_cnt),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_adults_cnt)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_children_cnt),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_children_cnt)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_loc_lat),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_loc_lat)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_loc_lon),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_loc_lon)))));
            values.put(context.getResources().getString(R.string.tc_hist_rsv_id),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_hist_rsv_id)))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Builds the action dialog for one file-manager entry. Folders lose the view and share buttons
     * with their separators. Files always get share, mode 2 of FileOpenClickListener, plus a view
     * button whose mode depends on the extension: 0 for html or txt, 1 for jpg, jpeg, gif, tile or
     * tiff, and none for anything else. Delete, for files and folders alike, goes to
     * ActionClickListener3 together with messageHandlerCallback, the only button that receives the
     * callback.
     */
    public static void showFileMenuDialog(FileManagerActivity parentAct, File file,
            Handler.Callback messageHandlerCallback) {
        app.ui.TitleDialog dialog = new app.ui.TitleDialog(parentAct, R.style.custom_dialog_style);
        dialog.setContentView(R.layout.dlg_file_menu);
        dialog.setTitle("?");
        applyDialogTitleStyle(dialog);
        dialog.setCancelable(true);
        if (file.isDirectory()) {
            dialog.findViewById(R.id.view_btn).setVisibility(View.GONE);
            dialog.findViewById(R.id.view_btn_sepln).setVisibility(View.GONE);
            dialog.findViewById(R.id.share_btn).setVisibility(View.GONE);
            dialog.findViewById(R.id.share_btn_sepln).setVisibility(View.GONE);
        } else {
            String fileName = file.getName();
            // Keeps the text after the last dot: "Photo.JPG" gives "JPG", which the tests below
            // match case-insensitively. With no dot, lastIndexOf returns -1, so the whole name is
            // kept; since the tests use endsWith, a name such as "notxt" still counts as txt.
            fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            if (fileName.toLowerCase().endsWith("html") || fileName.toLowerCase().endsWith("txt")) {
                dialog.findViewById(R.id.view_btn).setOnClickListener(
                        new FileOpenClickListener(parentAct, file, dialog, 0));
            } else if (fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg")
                    || fileName.toLowerCase().endsWith("gif") || fileName.toLowerCase().endsWith("tile")
                    || fileName.toLowerCase().endsWith("tiff")) {
                dialog.findViewById(R.id.view_btn).setOnClickListener(
                        new FileOpenClickListener(parentAct, file, dialog, 1));
            } else {
                dialog.findViewById(R.id.view_btn).setVisibility(View.GONE);
                dialog.findViewById(R.id.view_btn_sepln).setVisibility(View.GONE);
            }
            dialog.findViewById(R.id.share_btn).setOnClickListener(
                    new FileOpenClickListener(parentAct, file, dialog, 2));
        }
        dialog.findViewById(R.id.delete_btn).setOnClickListener(
                new ActionClickListener3(parentAct, file, dialog, messageHandlerCallback));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClick(dialog, 1));
        dialog.show();
    }

    /**
     * Loads one cugrp row by id into name, note, is-default, available, const id and list
     * position, the six fields exportGroups writes. The column resource ids pass through the
     * nested ra.j_2 calls, and the final put stores list position. Returns null when no row
     * matches, unlike getDefaultGroupValues, which returns an empty set.
     */
    public static ContentValues getGroupValuesById(long id, Context context, DbHelper dbHelper) {
        String tblName = context.getResources().getString(R.string.db_tbl_cugrp);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        ContentValues values;
        if (cursor != null && cursor.moveToFirst()) {
            values = new ContentValues();
            values.put(ra.j_2.v(context, R.string.tc_cugrp_const_id, cursor, values,
                    ra.j_2.v(context, R.string.tc_cugrp_available, cursor, values,
                    ra.j_2.v(context, R.string.tc_cugrp_is_default, cursor, values,
                    ra.j_2.d(context, R.string.tc_cugrp_note, cursor, values,
                    ra.j_2.d(context, R.string.tc_cugrp_name, cursor, values,
                    context.getResources().getString(R.string.tc_cugrp_name)).getString(R.string.tc_cugrp_note))
                    .getString(R.string.tc_cugrp_is_default)).getString(R.string.tc_cugrp_available))
                    .getString(R.string.tc_cugrp_const_id)).getString(R.string.tc_grp_list_position),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_grp_list_position)))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Shows a dialog without a title bar that holds up to two hint texts: hintMessage in
     * hint_tv_white and boldMessage in hint_tv_blue. Each one that is null or empty hides its
     * view. The row dnsa_rl is always hidden, and ok_btn reports code 6 to callback.
     */
    public static void showUsageHintDialog(Activity context, String hintMessage, String boldMessage,
            Handler.Callback callback) {
        app.ui.TitleDialog dialog = new app.ui.TitleDialog(context, R.style.notitle_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.usage_hint_dlg);
        dialog.findViewById(R.id.dnsa_rl).setVisibility(View.GONE);
        dialog.setCancelable(true);
        if (hintMessage == null || hintMessage.isEmpty()) {
            dialog.findViewById(R.id.hint_tv_white).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.hint_tv_white)).setText(hintMessage);
        }
        if (boldMessage == null || boldMessage.isEmpty()) {
            dialog.findViewById(R.id.hint_tv_blue).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.hint_tv_blue)).setText(boldMessage);
            dialog.findViewById(R.id.hint_tv_blue).setVisibility(View.VISIBLE);
        }
        // This DialogButtonListener is built with the callback before the dialog, the reverse of
        // the order used in showDeleteReservationDialog, so the two calls use different
        // constructors.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(
                new app.ui.DialogButtonListener(callback, dialog, 6));
        int themeIndex = getThemeIndex(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL;
        // Plain assignment replaces all window flags with FLAG_DIM_BEHIND alone, which is what
        // makes the dimAmount values below take effect.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dim level by theme index and API level: indexes below 4 get 0.63 before API 36 and 0.22
        // from 36 on; indexes 4 and up get 0.64 and 0.28. A failed preference read gives -1 and so
        // falls into the first group.
        if (themeIndex < 4) {
            if (Build.VERSION.SDK_INT < 36) {
                wlp.dimAmount = 0.63f;
            } else {
                wlp.dimAmount = 0.22f;
            }
        } else {
            if (Build.VERSION.SDK_INT < 36) {
                wlp.dimAmount = 0.64f;
            } else {
                wlp.dimAmount = 0.28f;
            }
        }
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Loads one cufile row by _id: parent id, file name, title, description, parent type, file
     * type and timestamp. Returns null when the id is absent. renameFile and isSingleFileReference
     * read fields from the result directly, so they must be given an id that exists.
     */
    public static ContentValues getFileValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getString(R.string.db_tbl_cufile);
        String[] projection = {"*"};
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, "_id = ?", args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(context.getString(R.string.tc_cufile_pid),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_cufile_pid)))));
            values.put(context.getString(R.string.tc_cufile_fname),
                    cursor.getString(cursor.getColumnIndex(context.getString(R.string.tc_cufile_fname))));
            values.put(context.getString(R.string.tc_cufile_title),
                    cursor.getString(cursor.getColumnIndex(context.getString(R.string.tc_cufile_title))));
            values.put(context.getString(R.string.tc_cufile_descr),
                    cursor.getString(cursor.getColumnIndex(context.getString(R.string.tc_cufile_descr))));
            values.put(context.getString(R.string.tc_cufile_p_type),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getString(R.string.tc_cufile_p_type)))));
            values.put(context.getString(R.string.tc_cufile_f_type),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getString(R.string.tc_cufile_f_type)))));
            values.put(context.getString(R.string.tc_cufile_ts),
                    Long.valueOf(cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_cufile_ts)))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Shows message in a non-cancelable dialog from the tmessage layout and posts a DelayedTask,
     * built with 25 and the dialog, to run 1200 ms later. The dialog is also returned to the
     * caller.
     */
    public static Dialog showTimedMessage(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.tmessage);
        // The try covers layouts that have no platform title view: findViewById then returns null,
        // and setVisibility on null would throw.
        try {
            ((TextView) dialog.findViewById(android.R.id.title)).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        applyDialogTitleStyle(dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.alert_text1)).setText(message);
        dialog.show();
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // so this method belongs on the main thread; the delayed task then runs on that same
        // thread.
        new Handler().postDelayed(new DelayedTask(25, dialog), 1200L);
        return dialog;
    }

    /**
     * Loads one timeline row: parent id, timestamp, title and note, the four fields
     * getTimelineRows writes. Returns null when no row has this id.
     */
    public static ContentValues getTimelineValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.tbl_timeline);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.d(context, R.string.tc_tmln_title, cursor, values,
                    ra.j_2.x(context, R.string.tc_tmln_ts, cursor, values,
                    ra.j_2.x(context, R.string.tc_tmln_parent_id, cursor, values,
                    context.getResources().getString(R.string.tc_tmln_parent_id)).getString(R.string.tc_tmln_ts))
                    .getString(R.string.tc_tmln_title)).getString(R.string.tc_tmln_note),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_tmln_note))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Unpacks the zip behind uri into targetPath, creating the folder first. Mode 1 extracts only
     * info.dat and returns as soon as it is written; other modes extract every entry and return
     * after the last one. The result is false when anything throws, for example an unreadable uri
     * or a full disk, and true otherwise, including mode 1 with no info.dat in the archive.
     * Entries are written in archive order through a 16 KB copy buffer.
     */
    public static boolean unzipBackup(AppConfigActivity activity, Uri uri, String targetPath, int mode) {
        byte[] buffer = new byte[16384];
        try {
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            ZipInputStream zipStream = new ZipInputStream(inputStream);
            ZipEntry nextEntry = zipStream.getNextEntry();
            String entryName = "";
            while (nextEntry != null) {
                // Only mode 2 sends directory entries to the mkdir branch; in the other modes
                // every entry, directory or not, goes through the file-writing path.
                if (mode != 2 || !nextEntry.isDirectory()) {
                    entryName = nextEntry.getName();
                    // mode 1 extracts only the backup info file
                    if (mode == 1 && !entryName.equals("info.dat")) {
                        nextEntry = zipStream.getNextEntry();
                        continue;
                    }
                    // Worked example: with targetPath /d/bk, the entry "a/b.dat" resolves to
                    // /d/bk/a/b.dat, which begins with "/d/bk/" and is written, while "../c.dat"
                    // resolves to /d/c.dat and is passed over.
                    String canonicalPath = new File(targetPath + File.separator + entryName).getCanonicalPath();
                    // entries resolving outside the target folder are skipped
                    if (!canonicalPath.startsWith(targetDir.getCanonicalPath() + File.separator)) {
                        nextEntry = zipStream.getNextEntry();
                        continue;
                    }
                    // The resolved path is split at its last "/" into folder and file name, and
                    // the folder chain is created first, so entries in nested zip folders can be
                    // opened even when the zip has no entry for their folder.
                    entryName = canonicalPath.substring(canonicalPath.lastIndexOf("/") + 1);
                    String parentPath = canonicalPath.substring(0, canonicalPath.lastIndexOf("/"));
                    new File(parentPath).mkdirs();
                    File outFile = new File(parentPath, entryName);
                    // An existing file of the same name is replaced: createNewFile leaves it in
                    // place, and FileOutputStream then truncates it to zero before writing.
                    outFile.createNewFile();
                    FileOutputStream outStream = new FileOutputStream(outFile);
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each file receives only its own bytes and the loop ends there.
                    while (true) {
                        int read = zipStream.read(buffer);
                        if (read <= 0) {
                            outStream.close();
                            break;
                        }
                        outStream.write(buffer, 0, read);
                    }
                } else {
                    new File(targetPath + File.separator + nextEntry.getName()).mkdir();
                }
                nextEntry = zipStream.getNextEntry();
                // entryName still names the entry just handled. In mode 1 the loop reaches this
                // point only for info.dat, after it is on disk; the file is then read to its end,
                // and true is returned whether or not that reading fails.
                if (mode == 1 && entryName.equals("info.dat")) {
                    try {
                        BufferedReader reader = new BufferedReader(
                                new FileReader(new File(targetPath + File.separator + entryName)));
                        while (reader.readLine() != null) {
                        }
                        reader.close();
                        return true;
                    } catch (IOException e) {
                        return true;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads one absence row: employee id, from and to timestamps and description, the four fields
     * getAbsenceRows writes. Returns null when no row has this id.
     */
    public static ContentValues getAbsenceValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.tbl_absence_cal);
        String[] projection = {"*"};
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, "_id = ?", args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.x(context, R.string.tc_absence_to_ts, cursor, values,
                    ra.j_2.x(context, R.string.tc_absence_from_ts, cursor, values,
                    ra.j_2.x(context, R.string.tc_absence_employee_id, cursor, values,
                    context.getResources().getString(R.string.tc_absence_employee_id))
                    .getString(R.string.tc_absence_from_ts)).getString(R.string.tc_absence_to_ts))
                    .getString(R.string.tc_absence_descr),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_absence_descr))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Moves a reservation to a new state and employee and, when given, a new date and start time,
     * then rebuilds reminders and records the time of the change. If BackupUtils.loadReservation
     * finds nothing, the method returns at once and writes nothing. The update matches the
     * reservation's _id only.
     */
    public static void moveReservation(Context context, DbHelper dbHelper, long reservationId, Integer state,
            long employeeId, int year, int month, int day, int hour, int minute) {
        String tblName = context.getResources().getString(R.string.db_tbl_reservation);
        String[] args = {ln1.g("", reservationId)};
        ContentValues values = new ContentValues();
        ContentValues rsvValues = BackupUtils.loadReservation(reservationId, context, dbHelper);
        if (rsvValues == null) {
            return;
        }
        // For any state but APPOINTMENT_STATE_IN_CACHE the end time is recomputed to keep the
        // length. The old start-to-end minutes from getMinutesBetween are added to the new hour
        // and minute, placed on the reservation's stored date rather than the new year, month and
        // day. Example: a 09:30 to 10:15 booking moved to 14:00 has 45 minutes, so the end fields
        // come from 14:45.
        if (state.intValue() != context.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE)) {
            int durationMins = BackupUtils.getMinutesBetween(
                    CommonUtils.getIntValue(context, R.string.tc_rsv_hour, rsvValues),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_minute, rsvValues),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_end_hour, rsvValues),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_end_minute, rsvValues));
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(CommonUtils.getIntValue(context, R.string.tc_rsv_year, rsvValues),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_month, rsvValues),
                    CommonUtils.getIntValue(context, R.string.tc_rsv_day, rsvValues), hour, minute);
            calendar.add(Calendar.MINUTE, durationMins);
            ra.j_2.t(calendar, 11, values, context.getString(R.string.tc_rsv_end_hour));
            ra.j_2.t(calendar, 12, values, context.getString(R.string.tc_rsv_end_minute));
        }
        // State and employee id are written on every call; the date and time fields below are
        // written only when their argument is in range.
        values.put(context.getResources().getString(R.string.tc_rsv_state), state);
        values.put(context.getResources().getString(R.string.tc_rsv_emp_id), Long.valueOf(employeeId));
        // A field whose argument is out of range keeps its stored value, so callers pass 0 or -1
        // to leave it alone: year and day must be above 0, month at least 0 because Calendar
        // months start at 0, hour 0 to 24 and minute 0 to 59.
        if (year > 0) {
            values.put(context.getResources().getString(R.string.tc_rsv_year), Integer.valueOf(year));
        }
        if (month >= 0) {
            values.put(context.getResources().getString(R.string.tc_rsv_month), Integer.valueOf(month));
        }
        if (day > 0) {
            values.put(context.getResources().getString(R.string.tc_rsv_day), Integer.valueOf(day));
        }
        if (hour >= 0 && hour < 25) {
            values.put(context.getResources().getString(R.string.tc_rsv_hour), Integer.valueOf(hour));
        }
        if (minute >= 0 && minute < 60) {
            values.put(context.getResources().getString(R.string.tc_rsv_minute), Integer.valueOf(minute));
        }
        // The reminder rebuild comes after the update, so it works from the reservation's new
        // stored time.
        dbHelper.getWritableDatabase().update(tblName, values, "_id = ?", args);
        app.permission.ReminderScheduler.rebuildReminders(context, dbHelper);
        // The timestamp is read before SrvcSolmeMex is started with the "GDG" action and committed
        // to the package preferences after it; insertReservation runs the same three steps.
        long lastGridDataUpdate4SolmeMex_ts = System.currentTimeMillis();
        SharedPreferences.Editor cEditor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        SrvcSolmeMex.startWithAction(context, "GDG");
        cEditor.putLong(context.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), lastGridDataUpdate4SolmeMex_ts);
        cEditor.commit();
    }

    /**
     * Loads one user row: group id, phonebook id, surname, name, phone, email, address and note,
     * the eight fields getUserRows writes. Returns null when no row has this id;
     * getUserContactFlags relies on that null to return 0.
     */
    public static ContentValues getUserValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.db_tbl_user);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.d(context, R.string.tc_user_address, cursor, values,
                    ra.j_2.d(context, R.string.tc_user_email, cursor, values,
                    ra.j_2.d(context, R.string.tc_user_tel_no, cursor, values,
                    ra.j_2.d(context, R.string.tc_user_name, cursor, values,
                    ra.j_2.d(context, R.string.tc_user_surname, cursor, values,
                    ra.j_2.v(context, R.string.tc_user_phonebook_id, cursor, values,
                    ra.j_2.x(context, R.string.tc_user_group_id, cursor, values,
                    context.getResources().getString(R.string.tc_user_group_id))
                    .getString(R.string.tc_user_phonebook_id)).getString(R.string.tc_user_surname))
                    .getString(R.string.tc_user_name)).getString(R.string.tc_user_tel_no))
                    .getString(R.string.tc_user_email)).getString(R.string.tc_user_address))
                    .getString(R.string.tc_user_note),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_user_note))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Renames by file type and old name, not by id: every cufile row with the same type and name
     * as fileId's row gets newFileName, so rows sharing one stored file stay pointed at the same
     * name. Example: two rows holding "a.jpg" of type 1 are both renamed whichever of their ids is
     * passed. Only the table changes; no file on disk is renamed here. fileId must exist, since
     * getFileValues gives null otherwise.
     */
    public static void renameFile(long fileId, String newFileName, AppCompatActivity parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] args = new String[2];
        ContentValues fileValues = getFileValues(fileId, parentActivity, dbHelper);
        String fileName = fileValues.getAsString(parentActivity.getString(R.string.tc_cufile_fname));
        int fileType = fileValues.getAsInteger(parentActivity.getString(R.string.tc_cufile_f_type));
        String selection = parentActivity.getString(R.string.tc_cufile_f_type) + " = ? AND "
                + parentActivity.getString(R.string.tc_cufile_fname) + " = ?";
        args[0] = ln1.f("", fileType);
        args[1] = fileName;
        ContentValues values = new ContentValues();
        values.put(parentActivity.getString(R.string.tc_cufile_fname), newFileName);
        dbHelper.getWritableDatabase().update(tblName, values, selection, args);
    }

    /**
     * Loads one service row: name, note, is-default, enabled, default duration and price, the six
     * fields exportServices writes. Unlike most single-row readers here, it returns an empty
     * ContentValues instead of null when the id is absent.
     */
    public static ContentValues getServiceValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.db_tbl_service);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.v(context, R.string.tc_srvc_def_dur_mins, cursor, values,
                    ra.j_2.v(context, R.string.tc_srvc_enabled, cursor, values,
                    ra.j_2.v(context, R.string.tc_srvc_is_default, cursor, values,
                    ra.j_2.d(context, R.string.tc_srvc_note, cursor, values,
                    ra.j_2.d(context, R.string.tc_srvc_name, cursor, values,
                    context.getResources().getString(R.string.tc_srvc_name)).getString(R.string.tc_srvc_note))
                    .getString(R.string.tc_srvc_is_default)).getString(R.string.tc_srvc_enabled))
                    .getString(R.string.tc_srvc_def_dur_mins)).getString(R.string.tc_srvc_price),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_srvc_price)))));
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Writes values into the day-period rows of one employee and calendar day. Rows are matched on
     * those two columns rather than on _id, so if more than one row matches, all of them receive
     * the same values; when none matches, the table stays as it was.
     */
    public static void updateDayPeriod(long employeeId, int calendarDay, ContentValues values,
            SetDayPeriodAct parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getResources().getString(R.string.tbl_day_periods);
        String selection = parentActivity.getResources().getString(R.string.tc_dp_employee_id) + " = ? AND "
                + parentActivity.getResources().getString(R.string.tc_dp_calendar_day) + " = ?";
        String[] args = {ln1.g("", employeeId), ln1.f("", calendarDay)};
        dbHelper.getWritableDatabase().update(tblName, values, selection, args);
    }

    /**
     * Loads the first day-period row for employeeId and calendarDay: employee id, calendar day,
     * enabled flag, from hour and minutes, to hour and minutes. Returns null when none exists. The
     * arguments come day first, then employee, the reverse of updateDayPeriod.
     */
    public static ContentValues getDayPeriodValues(int calendarDay, long employeeId, Context context,
            DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.tbl_day_periods);
        String[] projection = {"*"};
        String selection = context.getResources().getString(R.string.tc_dp_employee_id) + " = ? AND "
                + context.getResources().getString(R.string.tc_dp_calendar_day) + " = ?";
        String[] args = {ln1.g("", employeeId), ln1.f("", calendarDay)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.v(context, R.string.tc_dp_to_hour24, cursor, values,
                    ra.j_2.v(context, R.string.tc_dp_from_mins, cursor, values,
                    ra.j_2.v(context, R.string.tc_dp_from_hour24, cursor, values,
                    ra.j_2.v(context, R.string.tc_dp_day_enabled, cursor, values,
                    ra.j_2.v(context, R.string.tc_dp_calendar_day, cursor, values,
                    ra.j_2.x(context, R.string.tc_dp_employee_id, cursor, values,
                    context.getResources().getString(R.string.tc_dp_employee_id)).getString(R.string.tc_dp_calendar_day))
                    .getString(R.string.tc_dp_day_enabled)).getString(R.string.tc_dp_from_hour24))
                    .getString(R.string.tc_dp_from_mins)).getString(R.string.tc_dp_to_hour24))
                    .getString(R.string.tc_dp_to_mins),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                    .getString(R.string.tc_dp_to_mins)))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Writes values into the history row with this _id; columns not in values keep their stored
     * contents. Synchronized with getHistoryValues, insertHistory and deleteHistory.
     */
    public static synchronized void updateHistory(long id, ContentValues values, Activity parentActivity,
            DbHelper dbHelper) {
        String tblName = parentActivity.getResources().getString(R.string.db_tbl_history);
        String[] args = {"" + id};
        dbHelper.getWritableDatabase().update(tblName, values, "_id = ?", args);
    }

    /**
     * Reads only the group id, surname and name of one user, the columns getUserDisplayName needs,
     * instead of the whole row that getUserValues loads. Returns null when the id is absent.
     */
    public static ContentValues getUserNameValues(long id, Context context, DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.db_tbl_user);
        String[] projection = {context.getResources().getString(R.string.tc_user_group_id),
                context.getResources().getString(R.string.tc_user_surname),
                context.getResources().getString(R.string.tc_user_name)};
        String selection = context.getResources().getString(R.string.tc_id) + " = ?";
        String[] args = {ln1.g("", id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values.put(ra.j_2.d(context, R.string.tc_user_surname, cursor, values,
                    ra.j_2.x(context, R.string.tc_user_group_id, cursor, values,
                    context.getResources().getString(R.string.tc_user_group_id)).getString(R.string.tc_user_surname))
                    .getString(R.string.tc_user_name),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_user_name))));
        } else {
            values = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * Writes values into the cugrp row with this _id; columns missing from values keep their
     * contents, and an unknown id changes nothing.
     */
    public static void updateGroup(long id, ContentValues values, Context parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getResources().getString(R.string.db_tbl_cugrp);
        String[] args = {ln1.g("", id)};
        dbHelper.getWritableDatabase().update(tblName, values, "_id = ?", args);
    }

    /**
     * Lists the cufile rows of one parent type and parent id as EmployeeValues pairs of row id and
     * values. They are sorted ascending by the column that sortRes names, or come in database
     * order when sortRes is -1. The list is empty, never null, when nothing matches.
     */
    public static ArrayList getFilesForParent(long parentId, int parentType, int sortRes, Activity parentActivity,
            DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] projection = {"*"};
        String selection = parentActivity.getString(R.string.tc_cufile_p_type) + " = ? and "
                + parentActivity.getString(R.string.tc_cufile_pid) + " = ?";
        String[] args = {ln1.f("", parentType), ln1.g("", parentId)};
        String order = sortRes != -1 ? s.e.b(parentActivity.getString(sortRes), " asc") : null;
        // -9999 selects the files of all parents
        if (parentId == -9999L) {
            // Dropping the whole selection also drops the parent-type filter, so for -9999 files
            // of every type come back, not just those of parentType.
            selection = null;
            args = null;
        }
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, order, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                ContentValues values = new ContentValues();
                values.put(parentActivity.getString(R.string.tc_cufile_pid),
                        Long.valueOf(cursor.getLong(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_pid)))));
                values.put(parentActivity.getString(R.string.tc_cufile_fname),
                        cursor.getString(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_fname))));
                values.put(parentActivity.getString(R.string.tc_cufile_title),
                        cursor.getString(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_title))));
                values.put(parentActivity.getString(R.string.tc_cufile_descr),
                        cursor.getString(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_descr))));
                values.put(parentActivity.getString(R.string.tc_cufile_p_type),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_p_type)))));
                values.put(parentActivity.getString(R.string.tc_cufile_f_type),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_f_type)))));
                values.put(parentActivity.getString(R.string.tc_cufile_ts),
                        Long.valueOf(cursor.getLong(cursor.getColumnIndex(parentActivity.getString(R.string.tc_cufile_ts)))));
                EmployeeValues lv = new EmployeeValues(id, values);
                list.add(idx++, lv);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every day-period row as bare ContentValues ordered by calendar day. The row ids are
     * not part of the values, so the results cannot be written back by id. An empty table gives an
     * empty list.
     */
    public static ArrayList getDayPeriodRows(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.tbl_day_periods);
        String[] projection = {"*"};
        String order = context.getResources().getString(R.string.tc_dp_calendar_day);
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, order, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                ContentValues values = new ContentValues();
                values.put(ra.j_2.v(context, R.string.tc_dp_to_hour24, cursor, values,
                        ra.j_2.v(context, R.string.tc_dp_from_mins, cursor, values,
                        ra.j_2.v(context, R.string.tc_dp_from_hour24, cursor, values,
                        ra.j_2.v(context, R.string.tc_dp_day_enabled, cursor, values,
                        ra.j_2.v(context, R.string.tc_dp_calendar_day, cursor, values,
                        ra.j_2.x(context, R.string.tc_dp_employee_id, cursor, values,
                        context.getResources().getString(R.string.tc_dp_employee_id))
                        .getString(R.string.tc_dp_calendar_day)).getString(R.string.tc_dp_day_enabled))
                        .getString(R.string.tc_dp_from_hour24)).getString(R.string.tc_dp_from_mins))
                        .getString(R.string.tc_dp_to_hour24)).getString(R.string.tc_dp_to_mins),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                        .getString(R.string.tc_dp_to_mins)))));
                list.add(idx++, values);
            } while (cursor.moveToNext());
        } else {
            list = new ArrayList<>();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists every group as EmployeeValues of id plus name, note, is-default, available and const
     * id, in the same order as getGroupRows. Returns null, not an empty list, when the table is
     * empty, which sets it apart from getGroupRows.
     */
    public static ArrayList getGroupExportRows(AppCompatActivity parentAct, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = parentAct.getResources().getString(R.string.db_tbl_cugrp);
        String[] projection = {"*"};
        // COLLATE NOCASE binds only to the name column, so list position and const id sort as
        // stored, and only ties on both are broken by name without regard to case.
        String orderBy = parentAct.getResources().getString(R.string.tc_grp_list_position) + ","
                + parentAct.getResources().getString(R.string.tc_cugrp_const_id) + ","
                + parentAct.getResources().getString(R.string.tc_cugrp_name) + " COLLATE NOCASE";
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, orderBy, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_id))));
                ContentValues values = new ContentValues();
                values.put(parentAct.getResources().getString(R.string.tc_cugrp_name),
                        cursor.getString(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_cugrp_name))));
                values.put(parentAct.getResources().getString(R.string.tc_cugrp_note),
                        cursor.getString(cursor.getColumnIndex(parentAct.getResources().getString(R.string.tc_cugrp_note))));
                values.put(parentAct.getResources().getString(R.string.tc_cugrp_is_default),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                        .getString(R.string.tc_cugrp_is_default)))));
                values.put(parentAct.getResources().getString(R.string.tc_cugrp_available),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                        .getString(R.string.tc_cugrp_available)))));
                values.put(parentAct.getResources().getString(R.string.tc_cugrp_const_id),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(parentAct.getResources()
                        .getString(R.string.tc_cugrp_const_id)))));
                EmployeeValues lv = new EmployeeValues(id, values);
                list.add(idx++, lv);
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Expands absences that touch the time range fromTs to toTs into one ContentValues per
     * calendar day, holding the absence _id, the employee id and the keys y, m and d. An absence
     * is picked when it starts inside the range, ends inside it, or starts before and ends after
     * it. employeeId -9999 takes every employee, sorted by employee and then start; otherwise
     * results are sorted by start.
     */
    public static ArrayList getAbsenceOccurrences(long employeeId, long fromTs, long toTs, Context parentContext,
            DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = parentContext.getResources().getString(R.string.tbl_absence_cal);
        String[] projection = {"_id", parentContext.getResources().getString(R.string.tc_absence_employee_id),
                parentContext.getResources().getString(R.string.tc_absence_from_ts),
                parentContext.getResources().getString(R.string.tc_absence_to_ts)};
        // -9999 selects the absences of all employees
        StringBuilder selectionBuilder = s.e.d(employeeId != -9999L
                ? parentContext.getResources().getString(R.string.tc_absence_employee_id) + " = ? AND " : "", " (( ")
                .append(parentContext.getResources().getString(R.string.tc_absence_from_ts)).append(" >= ?  AND ")
                .append(parentContext.getResources().getString(R.string.tc_absence_from_ts)).append(" <= ?  ) OR ( ")
                .append(parentContext.getResources().getString(R.string.tc_absence_to_ts)).append(" >= ?  AND ")
                .append(parentContext.getResources().getString(R.string.tc_absence_to_ts)).append(" <= ?  ) OR ( ")
                .append(parentContext.getResources().getString(R.string.tc_absence_from_ts)).append(" < ?  AND ");
        // args holds one value per ? in this filter, in the same order: six for the three range
        // tests, each pair being fromTs then toTs, with the employee id in front when a single
        // employee is asked for.
        String selection = ra.j_2.h(parentContext.getResources(), R.string.tc_absence_to_ts, selectionBuilder,
                " > ?  ))");
        String order;
        String[] args;
        if (employeeId == -9999L) {
            args = new String[]{ln1.g("", fromTs), ln1.g("", toTs), ln1.g("", fromTs), ln1.g("", toTs),
                    ln1.g("", fromTs), ln1.g("", toTs)};
            order = parentContext.getResources().getString(R.string.tc_absence_employee_id) + ","
                    + parentContext.getResources().getString(R.string.tc_absence_from_ts);
        } else {
            args = new String[]{ln1.g("", employeeId), ln1.g("", fromTs), ln1.g("", toTs), ln1.g("", fromTs),
                    ln1.g("", toTs), ln1.g("", fromTs), ln1.g("", toTs)};
            order = parentContext.getResources().getString(R.string.tc_absence_from_ts);
        }
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, order, null);
        int idx = 0;
        Calendar calendar = ln1.j(13, 0, 12, 1);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long abToTs = cursor.getLong(cursor.getColumnIndex(parentContext.getResources()
                        .getString(R.string.tc_absence_to_ts)));
                // Days are counted from the absence's own start, not from fromTs, and keep its
                // time of day. Example: an absence from 10:00 on the 3rd to 09:00 on the 5th
                // yields the 3rd and the 4th; after two steps the time is 10:00 on the 5th, which
                // is past the end, so the 5th is not listed.
                calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(parentContext.getResources()
                        .getString(R.string.tc_absence_from_ts))));
                // one entry per absence day
                while (calendar.getTimeInMillis() <= abToTs) {
                    Long abId = new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                    ContentValues values = new ContentValues();
                    values.put("_id", new Long(abId.longValue()));
                    values.put(parentContext.getResources().getString(R.string.tc_absence_employee_id),
                            Long.valueOf(cursor.getLong(cursor.getColumnIndex(parentContext.getResources()
                            .getString(R.string.tc_absence_employee_id)))));
                    // y, m and d are plain keys outside the table's columns; m is Calendar's
                    // 0-based month, and containsAbsenceOnDay compares against these same keys.
                    values.put("y", Integer.valueOf(calendar.get(Calendar.YEAR)));
                    values.put("m", Integer.valueOf(calendar.get(Calendar.MONTH)));
                    values.put("d", Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    list.add(idx, values);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    idx++;
                }
            } while (cursor.moveToNext());
        } else {
            list = new ArrayList<>();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists groups with id, name, const id, available and list position as EmployeeValues, ordered
     * by list position, then const id, then name ignoring case. An empty table gives an empty
     * list. getGroupConstIdMap and getGroupNameMap are built from this.
     */
    public static ArrayList getGroupRows(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.db_tbl_cugrp);
        String[] projection = {context.getResources().getString(R.string.tc_id),
                context.getResources().getString(R.string.tc_cugrp_name),
                context.getResources().getString(R.string.tc_cugrp_const_id),
                context.getResources().getString(R.string.tc_cugrp_available),
                context.getResources().getString(R.string.tc_grp_list_position)};
        String orderBy = context.getResources().getString(R.string.tc_grp_list_position) + ","
                + context.getResources().getString(R.string.tc_cugrp_const_id) + ","
                + context.getResources().getString(R.string.tc_cugrp_name) + " COLLATE NOCASE";
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, orderBy, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                ContentValues values = new ContentValues();
                values.put(ra.j_2.v(context, R.string.tc_cugrp_available, cursor, values,
                        ra.j_2.v(context, R.string.tc_cugrp_const_id, cursor, values,
                        ra.j_2.d(context, R.string.tc_cugrp_name, cursor, values,
                        context.getResources().getString(R.string.tc_cugrp_name)).getString(R.string.tc_cugrp_const_id))
                        .getString(R.string.tc_cugrp_available)).getString(R.string.tc_grp_list_position),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(context.getResources()
                        .getString(R.string.tc_grp_list_position)))));
                EmployeeValues lv = new EmployeeValues(id, values);
                list.add(idx++, lv);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Builds a user's display name. nameFormat 0 returns the surname alone. For the other formats,
     * the text handed to s.e.c ahead of the name is: empty for 1; the surname and one space for 2,
     * or just the surname when it is empty; and the bare surname for any other value. An unknown
     * id gives an empty string.
     */
    public static String getUserDisplayName(int nameFormat, long id, Context context, DbHelper dbHelper) {
        ContentValues values = getUserNameValues(id, context, dbHelper);
        String surName = "";
        if (values == null) {
            return "";
        }
        if (nameFormat != 1) {
            surName = values.getAsString(context.getResources().getString(R.string.tc_user_surname));
            if (nameFormat == 0) {
                return surName;
            }
        }
        return s.e.c(nameFormat == 2 && !surName.isEmpty() ? surName.concat(" ") : surName)
                .append(values.getAsString(context.getResources().getString(R.string.tc_user_name))).toString();
    }

    /**
     * Finds, over the seven days starting at year/month/day, the earliest start hour and the
     * latest end hour among reservations not in the cache state, and returns them as {min, max}.
     * Days without reservations do not affect the result; a week with none at all gives {-1, -1}.
     * End hours are rounded up to whole hours.
     */
    public static int[] getWeekHourRange(Activity activity, DbHelper dbHelper, int year, int month, int day) {
        int[] range = {-1, -1};
        System.currentTimeMillis();
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        for (int dayIdx = 0; dayIdx < 7; dayIdx++) {
            String[] args = new String[4];
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            System.currentTimeMillis();
            int[] dayRange = {-1, -1};
            String tblName = activity.getResources().getString(R.string.db_tbl_reservation);
            String[] projection = {activity.getString(R.string.tc_rsv_hour), activity.getString(R.string.tc_rsv_minute),
                    activity.getString(R.string.tc_rsv_end_hour), activity.getString(R.string.tc_rsv_end_minute),
                    activity.getString(R.string.tc_rsv_duration)};
            String selection = activity.getString(R.string.tc_rsv_state) + " <> ? AND "
                    + activity.getString(R.string.tc_rsv_year) + " = ? AND " + activity.getString(R.string.tc_rsv_month)
                    + " = ? AND " + activity.getString(R.string.tc_rsv_day) + " = ?";
            // Reservations in APPOINTMENT_STATE_IN_CACHE are left out by the <> test. The date is
            // matched column by column on year, month and day, with the month 0-based as Calendar
            // returns it.
            args[0] = "" + activity.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE);
            args[1] = ln1.f("", curYear);
            args[2] = ln1.f("", curMonth);
            args[3] = ln1.f("", curDay);
            Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int startHour = CommonUtils.getColumnInt(activity, R.string.tc_rsv_hour, cursor);
                    int startMinute = CommonUtils.getColumnInt(activity, R.string.tc_rsv_minute, cursor);
                    int endMinutes = BackupUtils.getMinutesBetween(
                            CommonUtils.getColumnInt(activity, R.string.tc_rsv_hour, cursor),
                            CommonUtils.getColumnInt(activity, R.string.tc_rsv_minute, cursor),
                            CommonUtils.getColumnInt(activity, R.string.tc_rsv_end_hour, cursor),
                            CommonUtils.getColumnInt(activity, R.string.tc_rsv_end_minute, cursor)) + startMinute;
                    // Worked example: a start of 9:40 with 50 minutes to the end gives endMinutes
                    // 90, so endHour is 90 / 60 + 9 = 10, and the 30 leftover minutes push it to
                    // 11. An end exactly on the hour, such as 9:40 plus 20 minutes, stays at 10.
                    int endHour = endMinutes / 60 + startHour;
                    if (endMinutes % 60 > 0) {
                        endHour++;
                    }
                    int dayMin = dayRange[0];
                    if (dayMin == -1 || startHour < dayMin) {
                        dayRange[0] = startHour;
                    }
                    int dayMax = dayRange[1];
                    if (dayMax == -1 || endHour > dayMax) {
                        dayRange[1] = endHour;
                    }
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            // The week minimum starts from the first day's minimum and after that can only fall; a
            // day with no reservations has -1 and is ignored once the week has a value.
            int weekMin = range[0];
            if (weekMin != -1) {
                int dayMin = dayRange[0];
                if (dayMin != -1 && dayMin < weekMin) {
                    range[0] = dayRange[0];
                }
            } else {
                range[0] = dayRange[0];
            }
            // The week maximum takes the day's maximum whenever the week still has no minimum, or
            // the day had reservations ending later than the current maximum.
            if (range[0] == -1 || dayRange[0] != -1 && dayRange[1] > range[1]) {
                range[1] = dayRange[1];
            }
            // Adding one day lets Calendar roll over month and year ends, so a week starting on 29
            // December covers early January.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return range;
    }

    /**
     * Turns a dumped list of user ids into display names in format 2, one per line and in list
     * order. Ids with no user, or whose name comes out empty, are left out without leaving a blank
     * line. Null or empty input gives an empty string.
     */
    public static String getUsersDisplayString(Context context, String userIdsDumpStr, DbHelper dbHelper) {
        String displayString = "";
        if (userIdsDumpStr != null && !userIdsDumpStr.isEmpty()) {
            ArrayList ids = BackupUtils.parseIdList(userIdsDumpStr);
            for (Object id : ids) {
                String participantDisplayName = getUserDisplayName(2, (Long) id, context, dbHelper);
                if (participantDisplayName != null && !participantDisplayName.isEmpty()) {
                    if (!displayString.isEmpty()) {
                        displayString = displayString.concat("\n");
                    }
                    displayString = displayString.concat(participantDisplayName);
                }
            }
        }
        return displayString;
    }

    /**
     * Reads the _id, const id, name, is-default and note of one group through a DbHelper it opens
     * and closes itself, so no helper is needed from the caller. An unknown id gives an empty
     * ContentValues, not null.
     */
    public static ContentValues getGroupBasicValues(Context context, long groupId) {
        ContentValues values = new ContentValues();
        String tblName = context.getResources().getString(R.string.db_tbl_cugrp);
        String[] projection = {"_id", context.getResources().getString(R.string.tc_cugrp_const_id),
                context.getResources().getString(R.string.tc_cugrp_name),
                context.getResources().getString(R.string.tc_cugrp_is_default),
                context.getResources().getString(R.string.tc_cugrp_note)};
        String[] args = {ln1.g("", groupId)};
        SQLiteOpenHelper helper = new DbHelper(context);
        Cursor cursor = helper.getReadableDatabase().query(tblName, projection, "_id = ?", args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // _id goes in as an Integer here, whereas getDefaultGroupValues stores its id as a
            // Long; ContentValues.getAsLong reads either.
            values.put("_id", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            values.put(ra.j_2.d(context, R.string.tc_cugrp_is_default, cursor, values,
                    ra.j_2.d(context, R.string.tc_cugrp_name, cursor, values,
                    ra.j_2.d(context, R.string.tc_cugrp_const_id, cursor, values,
                    context.getResources().getString(R.string.tc_cugrp_const_id)).getString(R.string.tc_cugrp_name))
                    .getString(R.string.tc_cugrp_is_default)).getString(R.string.tc_cugrp_note),
                    cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.tc_cugrp_note))));
        }
        if (cursor != null) {
            cursor.close();
        }
        helper.close();
        return values;
    }

    /**
     * Returns the stored theme index, 0 when none is stored yet, and -1 when the preferences
     * cannot be read. applyTheme stores 4 on its first run, so before that run this returns 0
     * rather than 4. Some callers here compare the result with 3 or 4 to choose bar colours or dim
     * levels.
     */
    public static int getThemeIndex(Context context) {
        int themeId = -1;
        try {
            SharedPreferences aPref = context.getSharedPreferences("athp", Context.MODE_PRIVATE);
            themeId = aPref.getInt("ati", 0);
        } catch (Exception e) {
            themeId = -1;
        }
        return themeId;
    }

    /**
     * Resolves a theme attribute to the resource id it points at in context's current theme. The
     * TypedArray comes from a shared pool, which is why it is recycled right after use. The result
     * is 0 when the attribute is not in the theme or anything throws.
     */
    public static int getThemeAttrResId(Context context, int attrId) {
        int resId = 0;
        try {
            context.getSharedPreferences("athp", Context.MODE_PRIVATE).getInt("ati", 0);
            TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrId});
            resId = ta.getResourceId(0, 0);
            ta.recycle();
        } catch (Exception e) {
        }
        return resId;
    }

    /**
     * Adds file to the zip under its name, prefixed by parentPath and a "/" when parentPath is
     * non-empty. A folder adds no entry of its own: each child is added recursively with the
     * folder's entry path as the new prefix, so the archive mirrors the tree and an empty folder
     * leaves no trace. An IOException is logged and ends only the call it happened in, so the
     * folder's other children still get added.
     */
    public static void addToZip(ZipOutputStream zipStream, File file, String parentPath) {
        try {
            if (file != null && file.exists()) {
                String entryName = file.getName();
                // Example: folder "bk" added with parentPath "" gives the entry path "bk", and its
                // child "a.txt" then becomes "bk/a.txt".
                if (parentPath != null && !parentPath.isEmpty()) {
                    entryName = parentPath + "/" + file.getName();
                }
                if (!file.isDirectory()) {
                    byte[] buffer = new byte[1024];
                    FileInputStream inputStream = new FileInputStream(file);
                    zipStream.putNextEntry(new ZipEntry(entryName));
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        zipStream.write(buffer, 0, read);
                    }
                    // closeEntry completes the current entry, which has to happen before the next
                    // putNextEntry; the source file is closed after that.
                    zipStream.closeEntry();
                    inputStream.close();
                    return;
                }
                File[] files = file.listFiles();
                for (File child : files) {
                    addToZip(zipStream, child, entryName);
                }
            }
        } catch (IOException e) {
            Log.e("", e.getMessage());
        }
    }

    /**
     * Same lookup as getThemeAttrResId, but reads the attribute as a colour. The result is 0, a
     * fully transparent colour, when the attribute is missing, is not a colour, or anything
     * throws.
     */
    public static int getThemeAttrColor(Context context, int attrId) {
        int color = 0;
        try {
            context.getSharedPreferences("athp", Context.MODE_PRIVATE).getInt("ati", 0);
            TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrId});
            try {
                color = ta.getColor(0, 0);
            } catch (Exception e) {
            }
            ta.recycle();
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * Gives the dialog's platform title view, when it has one, the text appearance
     * dialog_menu_item_style. The single-argument setTextAppearance used here exists only from API
     * 23.
     */
    public static void applyDialogTitleStyle(Dialog dialog) {
        if (dialog.findViewById(android.R.id.title) == null) {
            return;
        }
        ((TextView) dialog.findViewById(android.R.id.title)).setTextAppearance(R.style.dialog_menu_item_style);
    }

    /**
     * Handles permission results for request codes 3892, 3893 and 3894, the ones
     * requestPermissionsForGroup uses. Returns 1 when any permission in the request was refused,
     * and 0 when all were granted or the code belongs to another request. A refusal shows the
     * text_PermissionRequired message through showTimedMessage; a failure while showing it is
     * ignored.
     */
    public static int handlePermissionResult(AppCompatActivity parentActivity, int requestCode, String[] permissions,
            int[] grantResults) {
        // request codes used by requestPermissionsForGroup
        if (requestCode != 3892 && requestCode != 3893 && requestCode != 3894) {
            return 0;
        }
        int anyUnGranted = 0;
        for (int idx = 0; idx < permissions.length; idx++) {
            // permissions and grantResults are read at the same index, so they have to be the same
            // length, which the platform keeps for its own result callbacks.
            if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                anyUnGranted = 1;
            }
        }
        if (anyUnGranted == 1) {
            try {
                showTimedMessage(parentActivity, parentActivity.getString(R.string.text_PermissionRequired));
            } catch (Exception e) {
            }
        }
        return anyUnGranted;
    }

    /**
     * Writes each non-null string in list, in order and followed by a newline, through the cipher
     * stream; null entries are skipped and a null list writes nothing. getBytes uses the platform
     * default charset, so the reader has to decode with the same one. A failed write is rethrown
     * as a RuntimeException and ends the loop, leaving the later lines unwritten.
     */
    public static void writeLines(CipherOutputStream cos, ArrayList list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String data = (String) list.get(i);
                if (data == null) {
                    continue;
                }
                try {
                    cos.write((data + "\n").getBytes());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns true when at least one cufile row has this parent type and parent id. Only _id is
     * selected and the first row settles the answer, so no rows are counted.
     */
    public static boolean hasFiles(int parentType, long parentId, AppCompatActivity parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] projection = {"_id"};
        String selection = parentActivity.getString(R.string.tc_cufile_p_type) + " = ? and "
                + parentActivity.getString(R.string.tc_cufile_pid) + " = ?";
        String[] args = {ln1.f("", parentType), ln1.g("", parentId)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        boolean result = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Decodes NO_WRAP Base64 text, the form the exports encode fields in, into a String using the
     * platform default charset. Malformed input makes Base64.decode throw
     * IllegalArgumentException; the restore methods catch that and drop the whole record.
     */
    public static String decodeBase64(String encoded) {
        return new String(Base64.decode(encoded.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Positions are 1-based: position p reads the character at index p - 1. Example: for "0101",
     * positions 2 and 4 give true, 1 and 3 false, and 5 false because the string has only four
     * characters. A null string gives false.
     */
    public static boolean isConsentBitSet(String consentBits, int position) {
        return consentBits != null && consentBits.length() >= position && consentBits.charAt(position - 1) == '1';
    }

    /**
     * Reads the IAB TCF strings kept under their standard keys in the default preferences. It
     * requires purposes 2, 7, 9 and 10 each to be covered by consent or legitimate interest, each
     * paired with the matching bit at position 755 in the vendor strings. A missing key reads as
     * an empty string, which sets no bit, so with no stored strings the result is false.
     */
    public static boolean hasBasicAdsConsent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsents = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
        // 755 is the vendor id checked in the TCF strings
        boolean vendorConsent = isConsentBitSet(vendorConsents, 755);
        boolean vendorLegitimateInterest = isConsentBitSet(vendorLegitimateInterests, 755);
        return hasConsentOrLegitimateInterest(Arrays.asList(new Integer[]{2, 7, 9, 10}), purposeConsents,
                purposeLegitimateInterests, vendorConsent, vendorLegitimateInterest);
    }

    /**
     * Returns false at the first purpose that has neither consent (its purpose-consent bit plus
     * vendorConsent) nor legitimate interest (its legitimate-interest bit plus
     * vendorLegitimateInterest). Returns true when every purpose passes, including for an empty
     * list. Example: purposes [2] with purposeConsents "01" and vendorConsent true pass; with
     * vendorConsent false and no legitimate-interest bits they fail.
     */
    public static boolean hasConsentOrLegitimateInterest(List purposes, String purposeConsents,
            String purposeLegitimateInterests, boolean vendorConsent, boolean vendorLegitimateInterest) {
        Iterator iterator = purposes.iterator();
        while (iterator.hasNext()) {
            Integer purpose = (Integer) iterator.next();
            boolean legitimateInterest = isConsentBitSet(purposeLegitimateInterests, purpose.intValue())
                    && vendorLegitimateInterest;
            boolean consent = isConsentBitSet(purposeConsents, purpose) && vendorConsent;
            if (!legitimateInterest && !consent) {
                return false;
            }
        }
        return true;
    }

    /**
     * A stricter test than hasBasicAdsConsent. Purposes 1, 3 and 4 need their consent bits and the
     * vendor consent bit, with legitimate interest not accepted; purposes 2, 7, 9 and 10 then need
     * consent or legitimate interest as in hasBasicAdsConsent. The preference keys here come from
     * the shPref_iabtcf_pc, _vc, _vli and _pli string resources rather than from literal names.
     */
    public static boolean hasPersonalizedAdsConsent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String purposeConsents = prefs.getString(context.getString(R.string.shPref_iabtcf_pc), "");
        String vendorConsents = prefs.getString(context.getString(R.string.shPref_iabtcf_vc), "");
        String vendorLegitimateInterests = prefs.getString(context.getString(R.string.shPref_iabtcf_vli), "");
        String purposeLegitimateInterests = prefs.getString(context.getString(R.string.shPref_iabtcf_pli), "");
        boolean vendorConsent = isConsentBitSet(vendorConsents, 755);
        boolean vendorLegitimateInterest = isConsentBitSet(vendorLegitimateInterests, 755);
        ArrayList consentPurposes = new ArrayList<>();
        consentPurposes.add(Integer.valueOf(1));
        consentPurposes.add(Integer.valueOf(3));
        consentPurposes.add(Integer.valueOf(4));
        ArrayList legitimateInterestPurposes = new ArrayList<>();
        legitimateInterestPurposes.add(Integer.valueOf(2));
        legitimateInterestPurposes.add(Integer.valueOf(7));
        legitimateInterestPurposes.add(Integer.valueOf(9));
        legitimateInterestPurposes.add(Integer.valueOf(10));
        // Starting from the vendor consent bit means that without it the result is false whatever
        // the purpose bits say; the loop can only clear the flag, never set it.
        boolean allConsented = vendorConsent;
        for (Object purpose : consentPurposes) {
            if (!isConsentBitSet(purposeConsents, (Integer) purpose)) {
                allConsented = false;
                break;
            }
        }
        return allConsented && hasConsentOrLegitimateInterest(legitimateInterestPurposes, purposeConsents,
                purposeLegitimateInterests, vendorConsent, vendorLegitimateInterest);
    }

    /**
     * Hides the soft keyboard and clears focus from view, but only when the activity's focused
     * view is an EditText or AutoCompleteTextView. context has to be an Activity, or the cast
     * throws ClassCastException. view has to be attached, because its window token is what the
     * keyboard is hidden from.
     */
    public static void hideKeyboard(Context context, View view) {
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() != null && (activity.getCurrentFocus() instanceof EditText
                || activity.getCurrentFocus() instanceof AutoCompleteTextView)) {
            ((InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * Returns true when a cufile row already has this file type and name. renameFile and
     * isSingleFileReference match on the same pair of columns, so this tells whether a name is
     * already taken for that type.
     */
    public static boolean fileNameExists(int fileType, String fileName, AppCompatActivity parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] projection = {"_id"};
        String selection = parentActivity.getString(R.string.tc_cufile_f_type) + " = ? and "
                + parentActivity.getString(R.string.tc_cufile_fname) + " = ?";
        String[] args = {ln1.f("", fileType), fileName};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        boolean result = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds an ad request whose extras carry the key named by adRequest_params_npa: "0" when
     * hasPersonalizedAdsConsent holds and "1" otherwise. Apart from that value, both branches
     * build the same way through s3.e created with 5. Any exception gives null, so callers must
     * check the result before using it.
     */
    public static s3.f_2 buildAdRequest(Activity activity) {
        try {
            Bundle extras = new Bundle();
            if (hasPersonalizedAdsConsent(activity)) {
                extras.putString(activity.getString(R.string.adRequest_params_npa), "0");
                s3.e builder = new s3.e(5).f(extras);
                return new s3.f_2(builder);
            }
            extras.putString(activity.getString(R.string.adRequest_params_npa), "1");
            s3.e builder = new s3.e(5).f(extras);
            return new s3.f_2(builder);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts the cufile rows that share fileId's file type and name, and returns true only for
     * exactly one, meaning no other row points at the same stored file. Zero also gives false.
     * fileId must exist, because getFileValues returns null for an unknown id and its fields are
     * read straight away.
     */
    public static boolean isSingleFileReference(long fileId, Activity parentActivity, DbHelper dbHelper) {
        String[] args = new String[2];
        ContentValues fileValues = getFileValues(fileId, parentActivity, dbHelper);
        String fileName = fileValues.getAsString(parentActivity.getString(R.string.tc_cufile_fname));
        int fileType = fileValues.getAsInteger(parentActivity.getString(R.string.tc_cufile_f_type));
        String selection = parentActivity.getString(R.string.tc_cufile_f_type) + " = ? and "
                + parentActivity.getString(R.string.tc_cufile_fname) + " = ?";
        args[0] = ln1.f("", fileType);
        args[1] = fileName;
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] projection = {"_id"};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, null, null);
        int count;
        if (cursor != null && cursor.moveToFirst()) {
            count = 0;
            do {
                new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                count++;
            } while (cursor.moveToNext());
        } else {
            count = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return count == 1;
    }

    /**
     * Inserts one cufile row and returns its new id. insertOrThrow raises an SQLException on
     * failure instead of returning -1, so a failure reaches the caller as an exception.
     */
    public static long insertCuFileValues(ContentValues values, Activity parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        return dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
    }

    /**
     * Sets bit 1 when the user's phone number is non-empty and bit 2 when the email is non-empty,
     * so 3 means both and 0 neither. Example: phone set and email empty gives 1. Negative ids,
     * unknown ids and empty rows give 0.
     */
    public static int getUserContactFlags(long uId, AppCompatActivity parentAct, DbHelper dbHelper) {
        if (uId >= 0L) {
            ContentValues values = getUserValues(uId, parentAct, dbHelper);
            if (values != null && values.size() != 0) {
                int uFlag = !values.getAsString(parentAct.getResources().getString(R.string.tc_user_tel_no)).isEmpty()
                        ? 1 : 0;
                if (!values.getAsString(parentAct.getResources().getString(R.string.tc_user_email)).isEmpty()) {
                    return uFlag | 2;
                }
                return uFlag;
            }
        }
        return 0;
    }

    /**
     * Inserts a history row and returns its id. It is synchronized with the other history methods,
     * and insertOrThrow turns a failed insert into an SQLException.
     */
    public static synchronized long insertHistory(ContentValues values, Context context, DbHelper dbHelper) {
        String tblName = context.getResources().getString(R.string.db_tbl_history);
        return dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
    }

    /**
     * Deletes all rows of fourteen tables, one delete per table, in the order shown. No
     * transaction is opened here, so if one delete fails, the tables before it are already empty
     * and those after it are untouched. Files on disk are left in place.
     */
    public static void clearAllTables(Activity activity, DbHelper dbHelper) {
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_todotask), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_reservation), null, null);
        dbHelper.getWritableDatabase().delete(activity.getString(R.string.db_tbl_cufile), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_user), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_cugrp), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.tbl_absence_cal), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.tbl_day_periods), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.tbl_employee), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_service), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.db_tbl_history), null, null);
        dbHelper.getWritableDatabase().delete(activity.getString(R.string.tbl_history_rsv_service), null, null);
        dbHelper.getWritableDatabase().delete(activity.getString(R.string.tbl_history_cu_rsv), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.tbl_timeline), null, null);
        dbHelper.getWritableDatabase().delete(activity.getResources().getString(R.string.tbl_vehicle), null, null);
    }

    /**
     * Rebuilds one history row from its record lines and inserts it with the given id. A line
     * starting with lt, a field index and gt holds one Base64 value after the first ">", and
     * indexes 0 to 23 map to the same columns, in the same order, that exportHistory writes. Lines
     * with any other start are skipped. One bad line drops the whole record, so no half-filled row
     * is inserted.
     */
    public static void restoreHistory(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = activity.getResources().getString(R.string.lt);
        String gt = activity.getResources().getString(R.string.gt);
        try {
            values.put(activity.getResources().getString(R.string.tc_id), Long.valueOf(id));
            for (String data : recordLines) {
                // The value is whatever follows the first ">" in the line. A line with no ">"
                // gives indexOf -1, so the substring starts at 0 and the whole line is kept.
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                // Each prefix ends with gt, so as long as gt does not begin with a digit, the test
                // for index 1 does not match a line for index 10: there the "1" is followed by
                // "0", not by gt. This keeps the branch order from mattering for one- and
                // two-digit indexes.
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_complete_ts),
                            Long.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_title),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_td_due_ts),
                            Long.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_grp_name),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "4" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_from_ts),
                            Long.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "5" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_to_ts),
                            Long.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "6" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_dur),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "7" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_desc),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "8" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_progress),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "9" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_closing_comment),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "10" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_participants_text),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "11" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_services_text),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "12" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_paymentTotal),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "13" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_paymentDiscount),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "14" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_paymentAdvance),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "15" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_paymentDeposit),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "16" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_paymentUnit),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "17" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_employee_text),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "18" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_resource_text),
                            decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "19" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_adults_cnt),
                            Integer.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "20" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_children_cnt),
                            Integer.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "21" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_loc_lat),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "22" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_loc_lon),
                            Double.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "23" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_hist_rsv_id),
                            Long.valueOf(decodeBase64(encodedProp)));
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            insertHistory(values, activity, dbHelper);
        }
    }

    /**
     * Inserts a reservation and returns its new id, then rebuilds reminders, starts SrvcSolmeMex
     * with "GDG" and stores the time, as moveReservation does. insertOrThrow throws before any of
     * those steps if the insert fails, so a failed insert triggers none of them.
     */
    public static long insertReservation(ContentValues values, Context context, DbHelper dbHelper) {
        String tblName = context.getResources().getString(R.string.db_tbl_reservation);
        long id = dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        app.permission.ReminderScheduler.rebuildReminders(context, dbHelper);
        long lastGridDataUpdate4SolmeMex_ts = System.currentTimeMillis();
        SharedPreferences.Editor cEditor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        SrvcSolmeMex.startWithAction(context, "GDG");
        cEditor.putLong(context.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), lastGridDataUpdate4SolmeMex_ts);
        cEditor.commit();
        return id;
    }

    /**
     * Rebuilds one group row with the given id. Indexes 0 to 5 map to name, note, is-default,
     * available, const id and list position, as exportGroups writes them. A bad line drops the
     * record silently, but the insert sits outside the try, so an insert failure such as a clash
     * on the id is thrown to the caller.
     */
    public static void restoreGroup(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        values.clear();
        String lt = activity.getResources().getString(R.string.lt);
        String gt = activity.getResources().getString(R.string.gt);
        try {
            values.put(activity.getResources().getString(R.string.tc_id), Long.valueOf(id));
            for (String data : recordLines) {
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_cugrp_name), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_cugrp_note), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_cugrp_is_default),
                            new Integer(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_cugrp_available),
                            new Integer(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "4" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_cugrp_const_id),
                            new Integer(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "5" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_grp_list_position),
                            new Integer(decodeBase64(encodedProp)));
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            String tblName = activity.getResources().getString(R.string.db_tbl_cugrp);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Deletes the files of one parent from disk, then its cufile rows. Disk files are removed only
     * when the config holds a backup path: each file listed for the parent whose name no other row
     * shares is removed from the photo folder along with its thumbnail. The rows for the parent
     * are deleted in every case, with or without a backup path.
     */
    public static void deleteFilesForParent(long parentId, int parentType, Activity activity, DbHelper dbHelper) {
        String backupPath = app.config.AppDatabaseSetup.loadConfig(activity)
                .getAsString(activity.getResources().getString(R.string.app_cfg_param_bcp_path));
        if (backupPath != null && !backupPath.equals("")) {
            String photoDir = s.e.d(backupPath, "/").append(activity.getString(R.string.photo_dir)).toString();
            // The files are listed and checked before the rows are deleted, because
            // isSingleFileReference counts rows still in the table; after the delete, the counts
            // would no longer include this parent's rows.
            ArrayList files = getFilesForParent(parentId, parentType, R.string.tc_cufile_title, activity, dbHelper);
            for (Object row : files) {
                EmployeeValues fileRow = (EmployeeValues) row;
                // files still referenced elsewhere are kept on disk
                if (!isSingleFileReference(fileRow.employeeId, activity, dbHelper)) {
                    continue;
                }
                String fileName = fileRow.values.getAsString(activity.getResources().getString(R.string.tc_cufile_fname));
                File file = new File(ln1.h(photoDir, "/", fileName));
                try {
                    file.delete();
                } catch (Exception e) {
                }
                // The thumbnail path is built the same way as the file path, but with "/t" instead
                // of "/", so its name is the file name with a leading t.
                String thumbPath = ln1.h(photoDir, "/t", fileName);
                File thumbFile = new File(thumbPath);
                try {
                    thumbFile.delete();
                } catch (Exception e) {
                }
            }
        }
        String tblName = activity.getString(R.string.db_tbl_cufile);
        String selection = activity.getString(R.string.tc_cufile_p_type) + " = ? and "
                + activity.getString(R.string.tc_cufile_pid) + " = ?";
        String[] args = {ln1.f("", parentType), ln1.g("", parentId)};
        dbHelper.getWritableDatabase().delete(tblName, selection, args);
    }

    /**
     * Rebuilds one cufile row with the given id. Indexes 0 to 6 map to parent id, file name,
     * title, description, parent type, file type and timestamp, as exportFiles writes them. Only
     * the row is restored; the file's bytes on disk are not handled here.
     */
    public static void restoreFile(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = activity.getString(R.string.lt);
        String gt = activity.getString(R.string.gt);
        try {
            values.put("_id", Long.valueOf(id));
            for (String data : recordLines) {
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_pid), Long.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_fname), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_title), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_descr), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "4" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_p_type), Integer.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "5" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_f_type), Integer.valueOf(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "6" + gt)) {
                    values.put(activity.getString(R.string.tc_cufile_ts), Long.valueOf(decodeBase64(encodedProp)));
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            insertCuFileValues(values, activity, dbHelper);
        }
    }

    /**
     * Deletes a file, or a folder and everything it contains. Children are deleted first because
     * File.delete removes a folder only when it is already empty. A folder whose listing is null
     * or empty goes straight to the single delete in the else branch.
     */
    public static void deleteRecursive(File file) {
        if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursive(child);
            }
            try {
                file.delete();
            } catch (Exception e) {
            }
        } else {
            try {
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds one history-service row with the given id. Indexes 0 to 4 map to history id,
     * service id, service name, amount and cost, as exportHistoryServices writes them.
     */
    public static void restoreHistoryService(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = activity.getString(R.string.lt);
        String gt = activity.getString(R.string.gt);
        try {
            values.put(activity.getString(R.string.tc_id), Long.valueOf(id));
            for (String data : recordLines) {
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getString(R.string.tc_hrs_hist_id), new Long(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getString(R.string.tc_hrs_srvc_id), new Long(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getString(R.string.tc_hrs_srvc_name), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getString(R.string.tc_hrs_rsv_srvc_amount), new Integer(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "4" + gt)) {
                    values.put(activity.getString(R.string.tc_hrs_rsv_srvc_cost), new Double(decodeBase64(encodedProp)));
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            String tblName = activity.getString(R.string.tbl_history_rsv_service);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Deletes one history entry and what belongs to it, in this order: its files and their disk
     * copies, its history-service rows, whatever BackupUtils.deleteHistoryRelations removes, and
     * finally the history row itself. If an earlier step throws, the history row is still there,
     * so the entry can be found and deleted again.
     */
    public static synchronized void deleteHistory(long historyId, Activity activity, DbHelper dbHelper) {
        String tblName = activity.getResources().getString(R.string.db_tbl_history);
        String[] args = {"" + historyId};
        // 109 is the file parent type of history entries
        deleteFilesForParent(historyId, 109, activity, dbHelper);
        String srvcTblName = activity.getString(R.string.tbl_history_rsv_service);
        String srvcSelection = activity.getString(R.string.tc_hrs_hist_id) + " = ?";
        String[] srvcArgs = {ln1.g("", historyId)};
        dbHelper.getWritableDatabase().delete(srvcTblName, srvcSelection, srvcArgs);
        BackupUtils.deleteHistoryRelations(historyId, activity, dbHelper);
        dbHelper.getWritableDatabase().delete(tblName, "_id = ?", args);
    }

    /**
     * Rebuilds one timeline row with the given id; indexes 0 to 3 map to parent id, timestamp,
     * title and note. Here the insert sits inside the try, so unlike restoreGroup, an insert
     * failure is swallowed and the caller is not told.
     */
    public static void restoreTimeline(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = activity.getResources().getString(R.string.lt);
        String gt = activity.getResources().getString(R.string.gt);
        try {
            values.put(activity.getResources().getString(R.string.tc_id), Long.valueOf(id));
            for (String data : recordLines) {
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_tmln_parent_id),
                            new Long(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_tmln_ts), new Long(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_tmln_title), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_tmln_note), decodeBase64(encodedProp));
                }
            }
            String tblName = activity.getResources().getString(R.string.tbl_timeline);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes one cufile row. Its disk file and thumbnail are removed first, but only when no
     * other row shares its name and type and the config holds a backup path. The shared-reference
     * check must run before the row is deleted, since the row itself is one of those counted.
     */
    public static void deleteFile(long fileId, AppCompatActivity parentActivity, DbHelper dbHelper) {
        String tblName = parentActivity.getString(R.string.db_tbl_cufile);
        String[] args = {ln1.g("", fileId)};
        if (isSingleFileReference(fileId, parentActivity, dbHelper)) {
            String backupPath = app.config.AppDatabaseSetup.loadConfig(parentActivity)
                    .getAsString(parentActivity.getResources().getString(R.string.app_cfg_param_bcp_path));
            if (backupPath != null && !backupPath.equals("")) {
                String photoDir = s.e.d(backupPath, "/")
                        .append(parentActivity.getResources().getString(R.string.photo_dir)).toString();
                ContentValues values = getFileValues(fileId, parentActivity, dbHelper);
                if (values != null) {
                    String fileName = values.getAsString(parentActivity.getResources().getString(R.string.tc_cufile_fname));
                    File file = new File(ln1.h(photoDir, "/", fileName));
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                    String thumbPath = ln1.h(photoDir, "/t", fileName);
                    File thumbFile = new File(thumbPath);
                    try {
                        thumbFile.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        dbHelper.getWritableDatabase().delete(tblName, "_id = ?", args);
    }

    /**
     * Rebuilds one absence row with the given id; indexes 0 to 3 map to employee id, from
     * timestamp, to timestamp and description, as getAbsenceRows writes them.
     */
    public static void restoreAbsence(Activity parentActivity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = parentActivity.getResources().getString(R.string.lt);
        String gt = parentActivity.getResources().getString(R.string.gt);
        try {
            values.put("_id", Long.valueOf(id));
            for (int i = 0; i < recordLines.length; i++) {
                String data = recordLines[i];
                if (data.startsWith(lt + "0" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Long value = new Long(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_absence_employee_id), value);
                } else if (data.startsWith(lt + "1" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Long value = new Long(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_absence_from_ts), value);
                } else if (data.startsWith(lt + "2" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Long value = new Long(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_absence_to_ts), value);
                } else if (data.startsWith(lt + "3" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    String value = decodeBase64(encodedProp);
                    values.put(parentActivity.getResources().getString(R.string.tc_absence_descr), value);
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            String tblName = parentActivity.getResources().getString(R.string.tbl_absence_cal);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Deletes only the service row with this _id; rows in other tables that hold the service id
     * are not touched here.
     */
    public static void deleteService(long id, ServiceEditAct serviceActivity, DbHelper dbHelper) {
        String tblName = serviceActivity.getResources().getString(R.string.db_tbl_service);
        String[] args = {ln1.g("", id)};
        dbHelper.getWritableDatabase().delete(tblName, "_id = ?", args);
    }

    /**
     * Rebuilds one day-period row with the given id; indexes 0 to 6 map to employee id, calendar
     * day, enabled flag, from hour, from minutes, to hour and to minutes, as exportDayPeriods
     * writes them.
     */
    public static void restoreDayPeriod(Activity parentActivity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = parentActivity.getResources().getString(R.string.lt);
        String gt = parentActivity.getResources().getString(R.string.gt);
        try {
            values.put("_id", Long.valueOf(id));
            for (int i = 0; i < recordLines.length; i++) {
                String data = recordLines[i];
                if (data.startsWith(lt + "0" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Long value = new Long(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_employee_id), value);
                } else if (data.startsWith(lt + "1" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_calendar_day), value);
                } else if (data.startsWith(lt + "2" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_day_enabled), value);
                } else if (data.startsWith(lt + "3" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_from_hour24), value);
                } else if (data.startsWith(lt + "4" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_from_mins), value);
                } else if (data.startsWith(lt + "5" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_to_hour24), value);
                } else if (data.startsWith(lt + "6" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(parentActivity.getResources().getString(R.string.tc_dp_to_mins), value);
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            String tblName = parentActivity.getResources().getString(R.string.tbl_day_periods);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Closes the popup, then sends a message with arg1 set to the clicked view's id, arg2 to 5 and
     * obj to parentId, boxed as a Long. The Handler uses the calling thread's Looper, so
     * messageHandler runs after this click handler returns, not inside it.
     */
    public static void dismissAndSend(View buttonView, PopupWindow popupWindow, MultiActionHandler messageHandler,
            long parentId) {
        popupWindow.dismiss();
        Handler handler = new Handler(messageHandler);
        Message message = new Message();
        message.arg1 = buttonView.getId();
        message.arg2 = 5;
        message.obj = parentId;
        handler.sendMessage(message);
    }

    /**
     * Rebuilds one user row with the given id; indexes 0 to 7 map to group id, phonebook id,
     * surname, name, phone, email, address and note, as getUserRows writes them. Before the
     * insert, a positive phonebook id is matched against this device's contacts.
     */
    public static void restoreUser(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        String lt = activity.getResources().getString(R.string.lt);
        String gt = activity.getResources().getString(R.string.gt);
        try {
            values.put(activity.getResources().getString(R.string.tc_id), Long.valueOf(id));
            for (String data : recordLines) {
                String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                if (data.startsWith(lt + "0" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_group_id),
                            new Long(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "1" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_phonebook_id),
                            new Integer(decodeBase64(encodedProp)));
                } else if (data.startsWith(lt + "2" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_surname), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "3" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_name), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "4" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_tel_no), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "5" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_email), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "6" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_address), decodeBase64(encodedProp));
                } else if (data.startsWith(lt + "7" + gt)) {
                    values.put(activity.getResources().getString(R.string.tc_user_note), decodeBase64(encodedProp));
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            // relink the user to the phonebook contact on this device
            if (values.getAsInteger(activity.getResources().getString(R.string.tc_user_phonebook_id)).intValue() > 0) {
                int storedContactId = values.getAsInteger(activity.getResources().getString(R.string.tc_user_phonebook_id));
                int foundContactId = BackupUtils.findContactId(
                        values.getAsString(activity.getResources().getString(R.string.tc_user_surname)),
                        values.getAsString(activity.getResources().getString(R.string.tc_user_name)),
                        values.getAsString(activity.getResources().getString(R.string.tc_user_tel_no)), activity);
                // There are three outcomes. If the contact found by surname, name and phone has
                // the stored id, that id is kept. If a different contact is found, its id replaces
                // the stored one. If none is found (-1), BackupUtils.addContactToPhoneBook creates
                // one and its id is stored. Stored ids of 0 or less skip all of this.
                if (storedContactId != foundContactId) {
                    if (foundContactId != -1) {
                        values.remove(activity.getResources().getString(R.string.tc_user_phonebook_id));
                        values.put(activity.getResources().getString(R.string.tc_user_phonebook_id),
                                Integer.valueOf(foundContactId));
                    } else {
                        int newContactId = BackupUtils.addContactToPhoneBook(activity,
                                values.getAsString(activity.getResources().getString(R.string.tc_user_surname)),
                                values.getAsString(activity.getResources().getString(R.string.tc_user_name)),
                                values.getAsString(activity.getResources().getString(R.string.tc_user_tel_no)),
                                values.getAsString(activity.getResources().getString(R.string.tc_user_email)),
                                values.getAsString(activity.getResources().getString(R.string.tc_user_address)));
                        values.put(activity.getResources().getString(R.string.tc_user_phonebook_id),
                                new Integer(newContactId));
                    }
                }
            }
            String tblName = activity.getResources().getString(R.string.db_tbl_user);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Builds the AES cipher for backup streams in cipherMode, which is one of the Cipher mode
     * constants such as ENCRYPT_MODE or DECRYPT_MODE. The 32-byte key gives AES-256, and the IV is
     * cipherIv. Encrypting and decrypting need the same saved backup password, so changing the
     * password leaves older backups unreadable under the new key.
     */
    public static Cipher getBackupCipher(Context context, int cipherMode) {
        byte[] keyBytes = "BACKUP_KEY_PLACEHOLDER_32_BYTES!".getBytes();
        Cipher cipher = null;
        try {
            String password = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString(context.getString(R.string.appBackupPass_shPrefName), "");
            // a user password overwrites the start of the default key
            if (!password.isEmpty()) {
                byte[] passwordBytes = password.getBytes("UTF-8");
                // The password's UTF-8 bytes overwrite the start of the key, and the rest of the
                // key is kept. Example: a 6-byte password replaces bytes 0 to 5 and keeps bytes 6
                // to 31; a 40-byte password is cut to its first 32 bytes, so its last 8 bytes have
                // no effect.
                System.arraycopy(passwordBytes, 0, keyBytes, 0,
                        passwordBytes.length < keyBytes.length ? passwordBytes.length : keyBytes.length);
            }
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(cipherIv);
            // CFB8 works as a stream mode, so the output is exactly as long as the input, and no
            // padding is needed or added.
            cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(cipherMode, keySpec, ivSpec);
            return cipher;
        } catch (Exception e) {
            // If getInstance threw, cipher is still null here; if init threw, the cipher comes
            // back uninitialised and its first use throws IllegalStateException. Callers have to
            // handle both.
            e.printStackTrace();
            return cipher;
        }
    }

    /**
     * Rebuilds one service row with the given id; indexes 0 to 5 map to name, note, is-default,
     * enabled, default duration and price, as exportServices writes them. A bad line drops the
     * record, while an insert failure is thrown to the caller.
     */
    public static void restoreService(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        ContentValues values = new ContentValues();
        values.clear();
        String lt = activity.getResources().getString(R.string.lt);
        String gt = activity.getResources().getString(R.string.gt);
        try {
            values.put(activity.getResources().getString(R.string.tc_id), Long.valueOf(id));
            for (int i = 0; i < recordLines.length; i++) {
                String data = recordLines[i];
                if (data.startsWith(lt + "0" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    String value = decodeBase64(encodedProp);
                    values.put(activity.getResources().getString(R.string.tc_srvc_name), value);
                } else if (data.startsWith(lt + "1" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    String value = decodeBase64(encodedProp);
                    values.put(activity.getResources().getString(R.string.tc_srvc_note), value);
                } else if (data.startsWith(lt + "2" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(activity.getResources().getString(R.string.tc_srvc_is_default), value);
                } else if (data.startsWith(lt + "3" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(activity.getResources().getString(R.string.tc_srvc_enabled), value);
                } else if (data.startsWith(lt + "4" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Integer value = new Integer(decodeBase64(encodedProp));
                    values.put(activity.getResources().getString(R.string.tc_srvc_def_dur_mins), value);
                } else if (data.startsWith(lt + "5" + gt)) {
                    String encodedProp = data.substring(data.indexOf(">") + 1, data.length());
                    Double value = new Double(decodeBase64(encodedProp));
                    values.put(activity.getResources().getString(R.string.tc_srvc_price), value);
                }
            }
        } catch (Exception e) {
            values = null;
        }
        if (values != null) {
            String tblName = activity.getResources().getString(R.string.db_tbl_service);
            dbHelper.getWritableDatabase().insertOrThrow(tblName, null, values);
        }
    }

    /**
     * Builds one backup record per history row, tagged with a40f, with 24 fields read through
     * getHistoryValues. The ids come from the readable database, unlike the other exports, which
     * query through getWritableDatabase. Returns null, not an empty list, when the table is empty.
     */
    public static ArrayList exportHistory(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.db_tbl_history);
        String wraptag = context.getResources().getString(R.string.a40f);
        String[] projection = {context.getResources().getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getReadableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                long id = cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id)));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getHistoryValues(id, context, dbHelper);
                // Indexes run from 0 at the innermost call to 23 at the outermost and must match
                // the branches of restoreHistory one for one. Latitude and longitude are written
                // as Base64 of the Double's text, so 52.25 becomes the Base64 of "52.25", which
                // restoreHistory parses with Double.valueOf.
                String record = s.e.b(o1.a_2.q(ra.j_2.m(23,
                        o1.a_2.q(ra.j_2.m(22,
                        o1.a_2.q(ra.j_2.m(21,
                        o1.a_2.q(ra.j_2.m(20,
                        o1.a_2.q(ra.j_2.m(19,
                        o1.a_2.q(ra.j_2.m(18,
                        o1.a_2.q(ra.j_2.m(17,
                        o1.a_2.q(ra.j_2.m(16,
                        o1.a_2.q(ra.j_2.m(15,
                        o1.a_2.q(ra.j_2.m(14,
                        o1.a_2.q(ra.j_2.m(13,
                        o1.a_2.q(ra.j_2.m(12,
                        o1.a_2.q(ra.j_2.m(11,
                        o1.a_2.q(ra.j_2.m(10,
                        o1.a_2.q(ra.j_2.m(9,
                        o1.a_2.q(ra.j_2.m(8,
                        o1.a_2.q(ra.j_2.m(7,
                        o1.a_2.q(ra.j_2.m(6,
                        o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.f(context, R.string.tc_hist_complete_ts, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_title, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_hist_td_due_ts, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_grp_name, values, new StringBuilder(""), 2), nlt, 3, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_hist_rsv_from_ts, values, new StringBuilder(""), 2), nlt, 4, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_hist_rsv_to_ts, values, new StringBuilder(""), 2), nlt, 5, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_dur, values, new StringBuilder(""), 2), nlt, 6, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_desc, values, new StringBuilder(""), 2), nlt, 7, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_progress, values, new StringBuilder(""), 2), nlt, 8, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_closing_comment, values, new StringBuilder(""), 2), nlt, 9, gt),
                        lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_participants_text, values, new StringBuilder(""), 2), nlt,
                        10, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_services_text, values, new StringBuilder(""), 2), nlt, 11,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_paymentTotal, values, new StringBuilder(""), 2), nlt, 12,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_paymentDiscount, values, new StringBuilder(""), 2), nlt, 13,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_paymentAdvance, values, new StringBuilder(""), 2), nlt, 14,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_paymentDeposit, values, new StringBuilder(""), 2), nlt, 15,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_paymentUnit, values, new StringBuilder(""), 2), nlt, 16,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_employee_text, values, new StringBuilder(""), 2), nlt, 17,
                        gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_hist_rsv_resource_text, values, new StringBuilder(""), 2), nlt, 18,
                        gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_hist_rsv_adults_cnt, values, new StringBuilder(""), 2), nlt, 19,
                        gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_hist_rsv_children_cnt, values, new StringBuilder(""), 2), nlt, 20,
                        gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsDouble(context.getResources()
                        .getString(R.string.tc_hist_rsv_loc_lat))).getBytes(), Base64.NO_WRAP), nlt, 21, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsDouble(context.getResources()
                        .getString(R.string.tc_hist_rsv_loc_lon))).getBytes(), Base64.NO_WRAP), nlt, 22, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_hist_rsv_id, values, new StringBuilder(""), 2), nlt, 23, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when the per-day list from getAbsenceOccurrences has an entry for employeeId on
     * year_value, month_value and day_value; month_value is 0-based like the stored m. The list is
     * scanned from the start on every call, so checking many days costs one full pass per day.
     */
    public static boolean containsAbsenceOnDay(Context parentContext, ArrayList absenceOccrs, long employeeId,
            int year_value, int month_value, int day_value) {
        if (absenceOccrs.size() != 0) {
            for (Object absenceValuesO : absenceOccrs) {
                ContentValues absenceDayValues = (ContentValues) absenceValuesO;
                if (employeeId == absenceDayValues.getAsLong(parentContext.getResources()
                        .getString(R.string.tc_absence_employee_id)).longValue()
                        && absenceDayValues.getAsInteger("y").intValue() == year_value
                        && absenceDayValues.getAsInteger("m").intValue() == month_value
                        && absenceDayValues.getAsInteger("d").intValue() == day_value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one a2f backup record per group, with fields 0 to 5 read through getGroupValuesById,
     * matching the branches of restoreGroup. Returns null, not an empty list, when the table is
     * empty.
     */
    public static ArrayList exportGroups(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.db_tbl_cugrp);
        String wraptag = context.getResources().getString(R.string.a2f);
        String[] projection = {context.getResources().getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getGroupValuesById(id, context, dbHelper);
                String record = s.e.b(o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.w(context, R.string.tc_cugrp_name, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_cugrp_note, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_cugrp_is_default, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_cugrp_available, values, new StringBuilder(""), 2), nlt, 3, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_cugrp_const_id, values, new StringBuilder(""), 2), nlt, 4, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_grp_list_position, values, new StringBuilder(""), 2), nlt, 5, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when the slot that starts at the given date and time and lasts duration minutes
     * clashes with any absence of employeeId. All absences of the employee are loaded, ordered by
     * start, and tested one by one in Java, so the cost grows with the employee's whole absence
     * history, not only with the absences near the slot.
     */
    public static boolean isWithinReservation(Context parentContext, DbHelper dbHelper, long employeeId,
            int year_value, int month_value, int originalDay, int currentHour, int currentMin, int duration) {
        Calendar calendar = ln1.j(13, 0, 12, currentMin);
        calendar.set(Calendar.HOUR_OF_DAY, currentHour);
        calendar.set(Calendar.DAY_OF_MONTH, originalDay);
        calendar.set(Calendar.MONTH, month_value);
        calendar.set(Calendar.YEAR, year_value);
        long afrom = calendar.getTimeInMillis();
        calendar.add(Calendar.MINUTE, duration);
        long ato = calendar.getTimeInMillis();
        ArrayList absenceOcc = new ArrayList<>();
        String tblName = parentContext.getResources().getString(R.string.tbl_absence_cal);
        String[] projection = {"*"};
        String selection = parentContext.getResources().getString(R.string.tc_absence_employee_id) + " = ?";
        String[] args = {ln1.g("", employeeId)};
        String order = parentContext.getResources().getString(R.string.tc_absence_from_ts);
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, selection, args, null, null, order, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                ContentValues values = new ContentValues();
                values.put(ra.j_2.x(parentContext, R.string.tc_absence_to_ts, cursor, values,
                        ra.j_2.x(parentContext, R.string.tc_absence_from_ts, cursor, values,
                        ra.j_2.x(parentContext, R.string.tc_absence_employee_id, cursor, values,
                        parentContext.getResources().getString(R.string.tc_absence_employee_id))
                        .getString(R.string.tc_absence_from_ts)).getString(R.string.tc_absence_to_ts))
                        .getString(R.string.tc_absence_descr),
                        cursor.getString(cursor.getColumnIndex(parentContext.getResources()
                        .getString(R.string.tc_absence_descr))));
                absenceOcc.add(idx++, values);
            } while (cursor.moveToNext());
        } else {
            absenceOcc = new ArrayList<>();
        }
        if (cursor != null) {
            cursor.close();
        }
        // a three minute tolerance is allowed at both ends
        for (Object absenceValuesO : absenceOcc) {
            ContentValues absenceValues = (ContentValues) absenceValuesO;
            long abFrom = absenceValues.getAsLong(parentContext.getResources().getString(R.string.tc_absence_from_ts));
            long abTo = absenceValues.getAsLong(parentContext.getResources().getString(R.string.tc_absence_to_ts));
            // Example: a 10:00 to 11:00 slot against an absence from 10:58 to 12:00. The start
            // check, 10:03, lies before 10:58; the end check, 10:57, also lies before it; and the
            // slot does not cover the whole absence, so the result is false.
            long startCheck = afrom + 180000L;
            if (startCheck > abFrom && startCheck < abTo) {
                return true;
            }
            long endCheck = ato - 180000L;
            // The last test catches a slot that wholly covers an absence, which neither shifted
            // point would detect: for example, a 10:00 to 12:00 slot around an absence from 10:30
            // to 11:00.
            if (endCheck > abFrom && endCheck < abTo || afrom <= abFrom && ato >= abTo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one a16f backup record per cufile row, with seven fields read through getFileValues
     * and each written as Base64 of its text form, matching restoreFile's indexes 0 to 6. A null
     * column is written as the text "null". Returns null, not an empty list, when the table is
     * empty.
     */
    public static ArrayList exportFiles(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getString(R.string.db_tbl_cufile);
        String wraptag = context.getString(R.string.a16f);
        String[] projection = {"_id"};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getString(R.string.lt);
        String nlt = context.getString(R.string.nlt);
        String gt = context.getString(R.string.gt);
        String dr = context.getString(R.string.dr);
        String ndr = context.getString(R.string.ndr);
        String ltwt = context.getString(R.string.ltt) + wraptag + context.getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getFileValues(id, context, dbHelper);
                String record = s.e.b(o1.a_2.q(ra.j_2.m(6,
                        o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        Base64.encodeToString(("" + values.getAsLong(context.getString(R.string.tc_cufile_pid)))
                        .getBytes(), Base64.NO_WRAP), nlt, 0, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsString(context.getString(R.string.tc_cufile_fname)))
                        .getBytes(), Base64.NO_WRAP), nlt, 1, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsString(context.getString(R.string.tc_cufile_title)))
                        .getBytes(), Base64.NO_WRAP), nlt, 2, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsString(context.getString(R.string.tc_cufile_descr)))
                        .getBytes(), Base64.NO_WRAP), nlt, 3, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsInteger(context.getString(R.string.tc_cufile_p_type)))
                        .getBytes(), Base64.NO_WRAP), nlt, 4, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsInteger(context.getString(R.string.tc_cufile_f_type)))
                        .getBytes(), Base64.NO_WRAP), nlt, 5, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsLong(context.getString(R.string.tc_cufile_ts)))
                        .getBytes(), Base64.NO_WRAP), nlt, 6, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Sends one record to the restore method for its table by comparing tableTag with the a0f to
     * a45f string resources; a0f goes to BackupUtils.restoreConfig without an id, and an unknown
     * tag does nothing. Each export here uses one of these resources as its tag: exportGroups a2f,
     * getUserRows a3f, exportFiles a16f, exportDayPeriods a19f, getAbsenceRows a20f,
     * exportServices a21f, exportHistory a40f, getTimelineRows a42f and exportHistoryServices
     * a44f.
     */
    public static void restoreRecord(Activity activity, DbHelper dbHelper, String tableTag, long id,
            String[] recordLines) {
        if (tableTag.equals(activity.getResources().getString(R.string.a0f))) {
            BackupUtils.restoreConfig(activity, dbHelper, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a2f))) {
            restoreGroup(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a3f))) {
            restoreUser(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a15f))) {
            BackupUtils.restoreA15fRecord(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a16f))) {
            restoreFile(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a17f))) {
            BackupUtils.restoreA17fRecord(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a18f))) {
            BackupUtils.restoreA18fRecord(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a19f))) {
            restoreDayPeriod(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a20f))) {
            restoreAbsence(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a21f))) {
            restoreService(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a40f))) {
            restoreHistory(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a42f))) {
            restoreTimeline(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a43f))) {
            BackupUtils.restoreA43fRecord(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a44f))) {
            restoreHistoryService(activity, dbHelper, id, recordLines);
            return;
        }
        if (tableTag.equals(activity.getResources().getString(R.string.a45f))) {
            BackupUtils.restoreA45fRecord(activity, dbHelper, id, recordLines);
        }
    }

    /**
     * Builds one a44f backup record per history-service row, with fields 0 to 4 matching
     * restoreHistoryService. Each row is read inline through a second cursor rather than through a
     * separate reader method. Returns null, not an empty list, when the table is empty.
     */
    public static ArrayList exportHistoryServices(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getString(R.string.tbl_history_rsv_service);
        String wraptag = context.getString(R.string.a44f);
        String[] projection = {context.getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getString(R.string.lt);
        String nlt = context.getString(R.string.nlt);
        String gt = context.getString(R.string.gt);
        String dr = context.getString(R.string.dr);
        String ndr = context.getString(R.string.ndr);
        String ltwt = context.getString(R.string.ltt) + wraptag + context.getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                String[] rowArgs = new String[1];
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getString(R.string.tc_id))));
                String startTag = ltwt + dr + id + gt;
                long rowId = id;
                ContentValues values = new ContentValues();
                String rowTblName = context.getString(R.string.tbl_history_rsv_service);
                String[] rowProjection = {"*"};
                String rowSelection = context.getString(R.string.tc_id) + " = ?";
                rowArgs[0] = ln1.g("", rowId);
                // Each row is queried again by its own _id. This second cursor is closed before
                // the record is built, while the outer cursor stays open across the whole loop.
                Cursor rowCursor = dbHelper.getWritableDatabase().query(rowTblName, rowProjection, rowSelection, rowArgs,
                        null, null, null, null);
                if (rowCursor != null && rowCursor.moveToFirst()) {
                    values.put(context.getString(R.string.tc_hrs_hist_id),
                            Long.valueOf(rowCursor.getLong(rowCursor.getColumnIndex(context.getString(R.string.tc_hrs_hist_id)))));
                    values.put(context.getString(R.string.tc_hrs_srvc_id),
                            Long.valueOf(rowCursor.getLong(rowCursor.getColumnIndex(context.getString(R.string.tc_hrs_srvc_id)))));
                    values.put(context.getString(R.string.tc_hrs_srvc_name),
                            rowCursor.getString(rowCursor.getColumnIndex(context.getString(R.string.tc_hrs_srvc_name))));
                    values.put(context.getString(R.string.tc_hrs_rsv_srvc_amount),
                            Integer.valueOf(rowCursor.getInt(rowCursor.getColumnIndex(context.getString(R.string.tc_hrs_rsv_srvc_amount)))));
                    values.put(context.getString(R.string.tc_hrs_rsv_srvc_cost),
                            Double.valueOf(rowCursor.getDouble(rowCursor.getColumnIndex(context.getString(R.string.tc_hrs_rsv_srvc_cost)))));
                } else {
                    values = null;
                }
                if (rowCursor != null) {
                    rowCursor.close();
                }
                String record = s.e.b(o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        Base64.encodeToString(("" + values.getAsLong(context.getString(R.string.tc_hrs_hist_id)))
                        .getBytes(), Base64.NO_WRAP), nlt, 0, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsLong(context.getString(R.string.tc_hrs_srvc_id)))
                        .getBytes(), Base64.NO_WRAP), nlt, 1, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsString(context.getString(R.string.tc_hrs_srvc_name)))
                        .getBytes(), Base64.NO_WRAP), nlt, 2, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsInteger(context.getString(R.string.tc_hrs_rsv_srvc_amount)))
                        .getBytes(), Base64.NO_WRAP), nlt, 3, gt), lt, gt),
                        Base64.encodeToString(("" + values.getAsDouble(context.getString(R.string.tc_hrs_rsv_srvc_cost)))
                        .getBytes(), Base64.NO_WRAP), nlt, 4, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Fixes the activity's orientation to the way the screen is showing now. It first tests
     * whether the reported orientation disagrees with the rotation (landscape at 0 or 180, or
     * portrait at 90 or 270), then maps the rotation to a fixed orientation for that case. Any
     * exception is ignored, leaving the orientation as it was.
     */
    public static void setOrientationFromRotation(AppCompatActivity activity) {
        try {
            WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Configuration config = activity.getResources().getConfiguration();
            int rotation = wm.getDefaultDisplay().getRotation();
            int orientation = config.orientation;
            // When orientation and rotation disagree like this, 0 maps to LANDSCAPE, 90 to
            // REVERSE_PORTRAIT, 180 to REVERSE_LANDSCAPE and 270 to PORTRAIT.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE
                    && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                    || orientation == Configuration.ORIENTATION_PORTRAIT
                    && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
                // natural orientation of the device is landscape
                if (rotation == Surface.ROTATION_0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                }
                if (rotation == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    return;
                }
                if (rotation == Surface.ROTATION_180) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    return;
                }
                if (rotation == Surface.ROTATION_270) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
            } else if (rotation != Surface.ROTATION_0) {
                if (rotation == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                }
                if (rotation == Surface.ROTATION_180) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    return;
                }
                if (rotation == Surface.ROTATION_270) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    return;
                }
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one a42f backup record per timeline row, with fields 0 to 3 read through
     * getTimelineValues, matching restoreTimeline. Returns null, not an empty list, when the table
     * is empty.
     */
    public static ArrayList getTimelineRows(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.tbl_timeline);
        String wraptag = context.getResources().getString(R.string.a42f);
        String[] projection = {context.getResources().getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getTimelineValues(id, context, dbHelper);
                String record = s.e.b(o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.f(context, R.string.tc_tmln_parent_id, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_tmln_ts, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_tmln_title, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_tmln_note, values, new StringBuilder(""), 2), nlt, 3, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Asks for the permission group grpType when any of its permissions is not granted, and
     * returns true in that case and false when all are already granted. The whole array is passed
     * to the request, including permissions already held. The request code is 3893 for grpType 5,
     * 3894 for 6 and 3892 otherwise; handlePermissionResult accepts exactly these three.
     */
    public static boolean requestPermissionsForGroup(Activity parentActivity, int grpType) {
        int requestCode = 3892;
        String[] permissions;
        switch (grpType) {
            case 1:
                permissions = contactsPermissions;
                break;
            case 2:
                permissions = locationPermissions;
                break;
            case 3:
                permissions = cameraPermissions;
                break;
            case 4:
                if (Build.VERSION.SDK_INT < 31) {
                    permissions = bluetoothPermissions;
                    break;
                }
                permissions = bluetoothScanPermissions;
                break;
            case 5:
                permissions = contactsPhonePermissions;
                requestCode = 3893;
                break;
            case 6:
                permissions = notificationPermissions;
                requestCode = 3894;
                break;
            default:
                permissions = basePermissions;
                break;
        }
        int showRationale = 0;
        boolean isDenied = false;
        for (int permIdx = 0; permIdx < permissions.length; permIdx++) {
            if (!permissions[permIdx].equals("android.permission.READ_EXTERNAL_STORAGE")
                    && !permissions[permIdx].equals("android.permission.WRITE_EXTERNAL_STORAGE")
                    && ContextCompat.checkSelfPermission(parentActivity, permissions[permIdx]) != PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[permIdx];
                int sdkInt = Build.VERSION.SDK_INT;
                boolean rationale;
                // POST_NOTIFICATIONS became a runtime permission only at API 33, so below that no
                // rationale check is made for it.
                if (sdkInt < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                    rationale = false;
                } else if (sdkInt >= 32) {
                    rationale = parentActivity.shouldShowRequestPermissionRationale(permission);
                } else if (sdkInt == 31) {
                    try {
                        PackageManager packageManager = parentActivity.getApplication().getPackageManager();
                        Class[] paramTypes = {String.class};
                        rationale = (Boolean) PackageManager.class
                                .getMethod("shouldShowRequestPermissionRationale", paramTypes)
                                .invoke(packageManager, permission);
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        rationale = parentActivity.shouldShowRequestPermissionRationale(permission);
                    }
                } else {
                    rationale = parentActivity.shouldShowRequestPermissionRationale(permission);
                }
                if (rationale) {
                    showRationale = 1;
                    isDenied = true;
                } else {
                    isDenied = true;
                }
            }
        }
        if (showRationale == 1 || isDenied) {
            ActivityCompat.requestPermissions(parentActivity, permissions, requestCode);
        }
        return isDenied;
    }

    /**
     * Builds one a20f backup record per absence row, with fields 0 to 3 read through
     * getAbsenceValues, matching restoreAbsence. Returns null, not an empty list, when the table
     * is empty.
     */
    public static ArrayList getAbsenceRows(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.tbl_absence_cal);
        String wraptag = context.getResources().getString(R.string.a20f);
        String[] projection = {"_id"};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getAbsenceValues(id, context, dbHelper);
                String record = s.e.b(o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.f(context, R.string.tc_absence_employee_id, values, new StringBuilder(""), 2), nlt, 0, gt),
                        lt, gt),
                        ra.j_2.f(context, R.string.tc_absence_from_ts, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.f(context, R.string.tc_absence_to_ts, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_absence_descr, values, new StringBuilder(""), 2), nlt, 3, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Sends a message with arg1 set to the clicked view's id, and obj set to its label for a
     * Button or to an empty string for any other view. arg2 stays 0, which tells these messages
     * apart from those of dismissAndSend, which set 5.
     */
    public static void sendButtonClick(View buttonView, Handler.Callback messageHandlerCallback) {
        Handler messageHandler = new Handler(messageHandlerCallback);
        Message message = new Message();
        message.arg1 = buttonView.getId();
        message.obj = "";
        if (buttonView instanceof Button) {
            message.obj = ((Button) buttonView).getText().toString();
        }
        messageHandler.sendMessage(message);
    }

    /**
     * Builds one a19f backup record per day-period row, with fields 0 to 6 matching
     * restoreDayPeriod and each row read inline through a second cursor. Returns null, not an
     * empty list, when the table is empty.
     */
    public static ArrayList exportDayPeriods(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.tbl_day_periods);
        String wraptag = context.getResources().getString(R.string.a19f);
        String[] projection = {"_id"};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                String[] rowArgs = new String[1];
                Long id = new Long(cursor.getLong(cursor.getColumnIndex("_id")));
                String startTag = ltwt + dr + id + gt;
                long rowId = id;
                ContentValues values = new ContentValues();
                String rowTblName = context.getResources().getString(R.string.tbl_day_periods);
                String[] rowProjection = {"*"};
                rowArgs[0] = ln1.g("", rowId);
                Cursor rowCursor = dbHelper.getWritableDatabase().query(rowTblName, rowProjection, "_id = ?", rowArgs,
                        null, null, null, null);
                if (rowCursor != null && rowCursor.moveToFirst()) {
                    values.put(ra.j_2.v(context, R.string.tc_dp_to_hour24, rowCursor, values,
                            ra.j_2.v(context, R.string.tc_dp_from_mins, rowCursor, values,
                            ra.j_2.v(context, R.string.tc_dp_from_hour24, rowCursor, values,
                            ra.j_2.v(context, R.string.tc_dp_day_enabled, rowCursor, values,
                            ra.j_2.v(context, R.string.tc_dp_calendar_day, rowCursor, values,
                            ra.j_2.x(context, R.string.tc_dp_employee_id, rowCursor, values,
                            context.getResources().getString(R.string.tc_dp_employee_id))
                            .getString(R.string.tc_dp_calendar_day)).getString(R.string.tc_dp_day_enabled))
                            .getString(R.string.tc_dp_from_hour24)).getString(R.string.tc_dp_from_mins))
                            .getString(R.string.tc_dp_to_hour24)).getString(R.string.tc_dp_to_mins),
                            Integer.valueOf(rowCursor.getInt(rowCursor.getColumnIndex(context.getResources()
                            .getString(R.string.tc_dp_to_mins)))));
                } else {
                    values = null;
                }
                if (rowCursor != null) {
                    rowCursor.close();
                }
                String record = s.e.b(o1.a_2.q(ra.j_2.m(6,
                        o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.f(context, R.string.tc_dp_employee_id, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_calendar_day, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_day_enabled, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_from_hour24, values, new StringBuilder(""), 2), nlt, 3, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_from_mins, values, new StringBuilder(""), 2), nlt, 4, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_to_hour24, values, new StringBuilder(""), 2), nlt, 5, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_dp_to_mins, values, new StringBuilder(""), 2), nlt, 6, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * When layoutId names a LinearLayout inside view, each direct Button child gets a
     * PopupDismissClickListener built from the popup, itemHandler, parentId and 2. Nested buttons,
     * a view of another type, or a missing id leave everything unchanged.
     */
    public static void bindPopupButtons(View view, PopupWindow popupWindow, Handler.Callback itemHandler,
            int layoutId, long parentId) {
        if (view.findViewById(layoutId) instanceof LinearLayout) {
            LinearLayout listLayout = (LinearLayout) view.findViewById(layoutId);
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                if (listLayout.getChildAt(i) instanceof Button) {
                    ((Button) listLayout.getChildAt(i)).setOnClickListener(
                            new PopupDismissClickListener(popupWindow, itemHandler, parentId, 2));
                }
            }
        }
    }

    /**
     * Builds one a3f backup record per user row, with eight fields read through getUserValues,
     * matching restoreUser's indexes 0 to 7. Returns null, not an empty list, when the table is
     * empty.
     */
    public static ArrayList getUserRows(Context context, DbHelper dbHelper) {
        ArrayList list = new ArrayList<>();
        String tblName = context.getResources().getString(R.string.db_tbl_user);
        String wraptag = context.getResources().getString(R.string.a3f);
        String[] projection = {context.getResources().getString(R.string.tc_id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(tblName, projection, null, null, null, null, null, null);
        String lt = context.getResources().getString(R.string.lt);
        String nlt = context.getResources().getString(R.string.nlt);
        String gt = context.getResources().getString(R.string.gt);
        String dr = context.getResources().getString(R.string.dr);
        String ndr = context.getResources().getString(R.string.ndr);
        String ltwt = context.getResources().getString(R.string.ltt) + wraptag
                + context.getResources().getString(R.string.nltt);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = 0;
            do {
                Long id = new Long(cursor.getLong(cursor.getColumnIndex(context.getResources().getString(R.string.tc_id))));
                String startTag = ltwt + dr + id + gt;
                ContentValues values = getUserValues(id, context, dbHelper);
                String record = s.e.b(o1.a_2.q(ra.j_2.m(7,
                        o1.a_2.q(ra.j_2.m(6,
                        o1.a_2.q(ra.j_2.m(5,
                        o1.a_2.q(ra.j_2.m(4,
                        o1.a_2.q(ra.j_2.m(3,
                        o1.a_2.q(ra.j_2.m(2,
                        o1.a_2.q(ra.j_2.m(1,
                        o1.a_2.q(ra.j_2.m(0, startTag, lt, gt),
                        ra.j_2.f(context, R.string.tc_user_group_id, values, new StringBuilder(""), 2), nlt, 0, gt), lt, gt),
                        ra.j_2.y(context, R.string.tc_user_phonebook_id, values, new StringBuilder(""), 2), nlt, 1, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_surname, values, new StringBuilder(""), 2), nlt, 2, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_name, values, new StringBuilder(""), 2), nlt, 3, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_tel_no, values, new StringBuilder(""), 2), nlt, 4, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_email, values, new StringBuilder(""), 2), nlt, 5, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_address, values, new StringBuilder(""), 2), nlt, 6, gt), lt, gt),
                        ra.j_2.w(context, R.string.tc_user_note, values, new StringBuilder(""), 2), nlt, 7, gt), ndr);
                list.add(idx++, record);
                // the table header is written only before the first record
                ltwt = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * The dialog-styled counterpart of applyTheme: indexes 0 to 6 pick the matching _DLG styles.
     * Unlike applyTheme it stores nothing, and a missing key reads as 0, so before applyTheme's
     * first run it picks Local_CUSTOM_BLACK_DLG. Any exception leaves the theme unchanged, and
     * like applyTheme it must run before the activity inflates its views.
     */
    public static void applyDialogTheme(Activity activity) {
        try {
            switch (activity.getSharedPreferences("athp", Context.MODE_PRIVATE).getInt("ati", 0)) {
                case 0:
                    activity.setTheme(R.style.Local_CUSTOM_BLACK_DLG);
                    break;
                case 1:
                    activity.setTheme(R.style.Local_CUSTOM_DARK_BLUE_DLG);
                    return;
                case 2:
                    activity.setTheme(R.style.Local_CUSTOM_GRAPHITE_DLG);
                    return;
                case 3:
                    activity.setTheme(R.style.Local_CUSTOM_DARK_PURPLE_DLG);
                    return;
                case 4:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE_DLG);
                    return;
                case 5:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE2_DLG);
                    return;
                case 6:
                    activity.setTheme(R.style.Local_CUSTOM_LIGHT_BLUE3_DLG);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
