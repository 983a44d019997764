/*
 * Routes Handler messages to one of 29 numbered branches plus a default, chosen once by the caseId
 * given at construction rather than by the message itself. Each branch casts target to the owner
 * type it expects, so a caseId must always be paired with the matching target object. Date-picker
 * branches read a DimensionSet from msg.obj, time-picker branches read a Bounds, and confirm
 * dialogs pass the clicked button id in msg.arg1. Each branch writes the choice into its screen's
 * fields, static fields, preferences or config, refreshes labels, and often enables or greys the
 * OK button. One branch instead settles replies for MessengerIpcClient's pending requests. Most
 * branches return false, so the Handler's own handleMessage still runs; branches 13, 21 and 23
 * return true on their normal path.
 */
package app.absences.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ln1;
import com.google.android.gms.internal.ads.lq;

import app.backup.BluetoothSocketThread;
import app.backup.BluetoothSync;
import app.backup.DeviceButton;
import app.backup2.AddAppointmentClickListener2;
import app.backup2.AddAppointmentHandler;
import app.backup2.AppConfigClickListener;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.MultiActionHandler;
import app.config.AppDatabaseSetup;
import app.filter.SearchClickListener;
import app.filter.SearchResultClickListener;
import app.permission.PermissionHelper;
import app.todo.tasks.CheckChangeListener;
import app.todo.tasks.CreateTaskHolder;
import app.todo.tasks.ListItem;
import app.todo.tasks.TodoRowAdapter;
import app.ui.Bounds;
import app.ui.DimensionSet;
import app.solmemex.SolmeMexMenuListener;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelEmpl4absrptDlg;
import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;
import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;
import gmin.app.reservations.ts.free.sync.BTmainActivity;
import gmin.app.reservations.ts.free.tdl.CreateTaskActivity;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;
import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;
import gmin.app.reservations.ts.free.timeline_rsv.ActTimeLineRsv;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;
import gmin.app.reservations.ts.free.solmemex.SrvcChgPass;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import timeline.ActionClickListener;
import app.vehicles.VehicleHolder;

import messaging.IpcRequest;
import messaging.MessengerIpcClient;

public final class MessageDispatcher implements Handler.Callback {
    /**
     * Fixed at construction, it selects the same switch branch for every message this instance
     * receives, so one instance serves one purpose. Values outside 0 to 28, including negatives,
     * fall to the default branch, which expects an AppConfigClickListener target.
     */
    public final int caseId;
    /**
     * Owner object that the selected branch casts to its own type, such as a dialog listener, an
     * activity, the Bluetooth sync helper or the IPC client. If it does not match caseId, the cast
     * throws ClassCastException on the first message.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong caseId and target pairing only shows up when
     * handleMessage runs the cast.
     */
    public MessageDispatcher(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Under Handler.Callback, returning true marks the message as consumed and skips the Handler's
     * own handleMessage; returning false lets that run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is never read; only caseId decides the branch, and arg1, obj or the data Bundle
        // carry the payload.
        switch (caseId) {
            case 0: {
                // The target cast runs before the null and type checks below, so a mismatched
                // target fails even on an empty message.
                SelEmpl4absrptDlg dialog = ((ReportDialogClickListener) target).dialog;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                // The chosen day is applied only when at least one of leftMargin, topMargin or
                // rightMargin, used below as year, month and day, differs from bottomMargin,
                // startValue or endValue. When all three pairs match, nothing is stored and the OK
                // button keeps its current state.
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    // The day and a 00:00:00 time are set on whatever Calendar ln1.j returns, so
                    // fromMillis marks the start of the chosen day. topMargin feeds
                    // Calendar.MONTH, which counts from 0, so 0 picks January and 11 picks
                    // December.
                    Calendar cal = ln1.j(
                            Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin,
                            Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    cal.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    // Stored on the dialog so that the OK check below and branch 1 compare the
                    // same value.
                    dialog.fromMillis = cal.getTimeInMillis();
                    // The preferences file is named after the package, and the key comes from a
                    // string resource that branch 2 also uses. commit() writes synchronously
                    // before the button label is updated.
                    SharedPreferences sharedPref =
                            dialog.getSharedPreferences(dialog.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putLong(dialog.getString(R.string.appShPref_htmlDlg_from), cal.getTimeInMillis());
                    editor.commit();
                    Button fromButton = dialog.findViewById(R.id.html_from_btn);
                    fromButton.setText(BackupUtils.formatDate(cal));
                    // OK is usable only when from is not after to and at least one item is
                    // selected; otherwise it is disabled and drawn at alpha 100 out of 255.
                    // Example: from at 00:00 and to at 23:59 on the same day passes, because from
                    // is less than to.
                    if (dialog.fromMillis > dialog.toMillis || dialog.selectedItems.size() == 0) {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(false);
                        okBtn.setImageAlpha(100);
                    } else {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(true);
                        okBtn.setImageAlpha(255);
                    }
                }
            }
            return false;
            // Same flow as branch 0 for the end of the range, but the time becomes 23:59:00, so a
            // one-day range spans almost 24 hours.
            case 1: {
                SelEmpl4absrptDlg dialog = ((ReportDialogClickListener) target).dialog;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    Calendar cal = ln1.j(
                            Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin,
                            Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    cal.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    // Read by branch 0's OK check, which compares it with fromMillis.
                    dialog.toMillis = cal.getTimeInMillis();
                    SharedPreferences sharedPref =
                            dialog.getSharedPreferences(dialog.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Shares its key with branch 3, so both report dialogs restore the same saved
                    // end date.
                    editor.putLong(dialog.getString(R.string.appShPref_htmlDlg_to), cal.getTimeInMillis());
                    editor.commit();
                    Button toButton = dialog.findViewById(R.id.html_to_btn);
                    toButton.setText(BackupUtils.formatDate(cal));
                    if (dialog.fromMillis > dialog.toMillis || dialog.selectedItems.size() == 0) {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(false);
                        okBtn.setImageAlpha(100);
                    } else {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(true);
                        okBtn.setImageAlpha(255);
                    }
                }
            }
            return false;
            // Item-report variant of branch 0. The range lives in static fields of
            // SelRsvItems4rptDlg and so is shared by every instance of that dialog.
            case 2: {
                SelRsvItems4rptDlg dialog = ((RsvItemsHolder) target).dialog;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    Calendar cal = ln1.j(
                            Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin,
                            Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    cal.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    // Static, so it stays set after this dialog closes and is seen by the next one
                    // opened.
                    SelRsvItems4rptDlg.htmlFromMillis = cal.getTimeInMillis();
                    SharedPreferences sharedPref =
                            dialog.getSharedPreferences(dialog.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putLong(dialog.getString(R.string.appShPref_htmlDlg_from), cal.getTimeInMillis());
                    editor.commit();
                    Button fromButton = dialog.findViewById(R.id.html_from_btn);
                    fromButton.setText(BackupUtils.formatDate(cal));
                    // Only the date order gates OK here; unlike branches 0 and 1, no selection
                    // count is checked.
                    if (SelRsvItems4rptDlg.htmlFromMillis > SelRsvItems4rptDlg.htmlToMillis) {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(false);
                        okBtn.setImageAlpha(100);
                    } else {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(true);
                        okBtn.setImageAlpha(255);
                    }
                }
            }
            return false;
            // End-date twin of branch 2. The time is set to 23:59:00 and stored in the static
            // htmlToMillis.
            case 3: {
                SelRsvItems4rptDlg dialog = ((RsvItemsHolder) target).dialog;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    Calendar cal = ln1.j(
                            Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin,
                            Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    cal.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    // Compared with the static htmlFromMillis below; equal values still enable OK,
                    // because the test is strictly greater-than.
                    SelRsvItems4rptDlg.htmlToMillis = cal.getTimeInMillis();
                    SharedPreferences sharedPref =
                            dialog.getSharedPreferences(dialog.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putLong(dialog.getString(R.string.appShPref_htmlDlg_to), cal.getTimeInMillis());
                    editor.commit();
                    Button toButton = dialog.findViewById(R.id.html_to_btn);
                    toButton.setText(BackupUtils.formatDate(cal));
                    if (SelRsvItems4rptDlg.htmlFromMillis > SelRsvItems4rptDlg.htmlToMillis) {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(false);
                        okBtn.setImageAlpha(100);
                    } else {
                        ImageButton okBtn = dialog.findViewById(R.id.ok_btn);
                        okBtn.setEnabled(true);
                        okBtn.setImageAlpha(255);
                    }
                }
            }
            return false;
            // Start date for the resource search. The dialog's fromDate Calendar is changed in
            // place rather than replaced, so any other reference to that object sees the new date.
            case 4: {
                SearchResourceRsv_v2 searchDialog = ((SearchResultClickListener) target).searchResource;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    searchDialog.fromDate.set(Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin);
                    searchDialog.fromDate.set(Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    searchDialog.fromDate.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    searchDialog.fromDate.set(Calendar.HOUR_OF_DAY, 0);
                    searchDialog.fromDate.set(Calendar.MINUTE, 0);
                    searchDialog.fromDate.set(Calendar.SECOND, 0);
                    Context con = searchDialog.getApplicationContext();
                    // The true flag goes with the start date here and false with the end date in
                    // branch 5. Both header labels are then rewritten, and the search reruns at
                    // once with the new range.
                    BackupUtils.saveScheduleTime(searchDialog.fromDate.getTimeInMillis(), con, true);
                    ((TextView) searchDialog.findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(searchDialog.fromDate));
                    ((TextView) searchDialog.findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(searchDialog.toDate));
                    searchDialog.startSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                }
            }
            return false;
            // End date for the resource search. The time is set to 23:56:00 of the chosen day,
            // unlike the 23:59:00 used by the report branches and the 23:57:00 used by branch 16.
            case 5: {
                SearchResourceRsv_v2 searchDialog = ((SearchResultClickListener) target).searchResource;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    searchDialog.toDate.set(Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin);
                    searchDialog.toDate.set(Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    searchDialog.toDate.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    searchDialog.toDate.set(Calendar.HOUR_OF_DAY, 23);
                    searchDialog.toDate.set(Calendar.MINUTE, 56);
                    searchDialog.toDate.set(Calendar.SECOND, 0);
                    Context con = searchDialog.getApplicationContext();
                    // Saved with the false flag, the same call branch 7 uses for its end date.
                    BackupUtils.saveScheduleTime(searchDialog.toDate.getTimeInMillis(), con, false);
                    ((TextView) searchDialog.findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(searchDialog.fromDate));
                    ((TextView) searchDialog.findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(searchDialog.toDate));
                    // Unlike branches 6 and 7, this search runs whenever the date changes, with no
                    // mode or text check.
                    searchDialog.startSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                }
            }
            return false;
            // Start date for the reservation search. It is stored the same way as in branch 4, but
            // whether a search then runs depends on the static searchMode.
            case 6: {
                SearchRsv_v2 searchDialog = ((SearchClickListener) target).owner;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (
                        !(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    searchDialog.dateFrom.set(Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin);
                    searchDialog.dateFrom.set(Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    searchDialog.dateFrom.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    searchDialog.dateFrom.set(Calendar.HOUR_OF_DAY, 0);
                    searchDialog.dateFrom.set(Calendar.MINUTE, 0);
                    searchDialog.dateFrom.set(Calendar.SECOND, 0);
                    Context con = searchDialog.getApplicationContext();
                    BackupUtils.saveScheduleTime(searchDialog.dateFrom.getTimeInMillis(), con, true);
                    ((TextView) searchDialog.findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(searchDialog.dateFrom));
                    ((TextView) searchDialog.findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(searchDialog.dateTo));
                    // In mode 0 a search only starts when the trimmed search text exactly matches
                    // one trimmed filterNames entry; any other text leaves the new date saved but
                    // runs no search. Mode 1 always searches; other modes never do.
                    if (SearchRsv_v2.searchMode == 0) {
                        String theWhat2Search = searchDialog.searchEdit.getText().toString().trim();
                        // Only the map values are compared, never the Long keys. The break stops a
                        // second search when several names match.
                        for (Map.Entry<Long, String> se : searchDialog.filterNames.entrySet()) {
                            if (theWhat2Search.equals(se.getValue().trim())) {
                                searchDialog.doSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                                break;
                            }
                        }
                    } else if (SearchRsv_v2.searchMode == 1) {
                        searchDialog.doSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                    }
                }
            }
            return false;
            // End date for the reservation search, set to 23:56:00 and saved with the false flag,
            // like branch 5.
            case 7: {
                SearchRsv_v2 searchDialog = ((SearchClickListener) target).owner;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (
                        !(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    searchDialog.dateTo.set(Calendar.YEAR, ((DimensionSet) msg.obj).leftMargin);
                    searchDialog.dateTo.set(Calendar.MONTH, ((DimensionSet) msg.obj).topMargin);
                    searchDialog.dateTo.set(Calendar.DAY_OF_MONTH, ((DimensionSet) msg.obj).rightMargin);
                    searchDialog.dateTo.set(Calendar.HOUR_OF_DAY, 23);
                    searchDialog.dateTo.set(Calendar.MINUTE, 56);
                    searchDialog.dateTo.set(Calendar.SECOND, 0);
                    Context con = searchDialog.getApplicationContext();
                    BackupUtils.saveScheduleTime(searchDialog.dateTo.getTimeInMillis(), con, false);
                    ((TextView) searchDialog.findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(searchDialog.dateFrom));
                    ((TextView) searchDialog.findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(searchDialog.dateTo));
                    // Uses the same searchMode gate as branch 6, so in mode 0 unmatched text saves
                    // the date without searching.
                    if (SearchRsv_v2.searchMode == 0) {
                        String theWhat2Search = searchDialog.searchEdit.getText().toString().trim();
                        for (Map.Entry<Long, String> se : searchDialog.filterNames.entrySet()) {
                            if (theWhat2Search.equals(se.getValue().trim())) {
                                searchDialog.doSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                                break;
                            }
                        }
                    } else if (SearchRsv_v2.searchMode == 1) {
                        searchDialog.doSearch((ImageView) searchDialog.findViewById(R.id.search_btn));
                    }
                }
            }
            return false;
            // Handles a Bluetooth device pick. Discovery state is posted as true first, and is
            // switched off only when a DeviceButton arrives and the connect permission is granted.
            case 8: {
                BluetoothSync syncDialog = (BluetoothSync) target;
                Activity context = syncDialog.activity;
                syncDialog.postDiscoveryState(true);
                // Any other obj, including null, takes the else path, which only restores
                // connectText as the status.
                boolean needs2conect = (msg.obj != null) && (msg.obj instanceof DeviceButton);
                if (needs2conect) {
                    DeviceButton butDev = (DeviceButton) msg.obj;
                    // The config is loaded before the permission check, so it runs even when no
                    // connection follows.
                    AppDatabaseSetup.loadConfig(context);
                    BluetoothDevice device = butDev.device;
                    device.getAddress();
                    // Without BLUETOOTH_CONNECT nothing more happens: no status is posted, no
                    // thread is started, and the discovery state stays true as posted above.
                    int permissionCheck = BluetoothSync.checkPermission(context, "android.permission.BLUETOOTH_CONNECT");
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        syncDialog.postStatus(device.getName());
                        // The device name is shown before any connection attempt, even when the
                        // current thread is kept.
                        syncDialog.postDiscoveryState(false);

                        // (re)connect unless a thread is already connected to this device
                        if (BluetoothSync.activeConnectThread == null
                                || BluetoothSync.activeConnectThread.getConnectedDevice() == null
                                || (BluetoothSync.activeConnectThread.getConnectedDevice().getAddress() != null
                                && !BluetoothSync.activeConnectThread.getConnectedDevice().getAddress().equals(device.getAddress()))) {
                            // Reached when no thread exists, when the thread has no connected
                            // device, or when it is connected to a different non-null address. A
                            // connected device whose address is null keeps the current thread.
                            // activeConnectThread is static, so one thread is shared across all
                            // BluetoothSync instances, and the old one is cancelled before it is
                            // replaced.
                            if (BluetoothSync.activeConnectThread != null) {
                                BluetoothSync.activeConnectThread.cancel();
                            }
                            // Assigned to the static field before start(), so a later pick can
                            // find and cancel it.
                            BluetoothSync.activeConnectThread = new BluetoothSocketThread(syncDialog, device);
                            BluetoothSync.activeConnectThread.start();
                        }
                    }
                } else {
                    syncDialog.postStatus(syncDialog.connectText);
                }
            }
            return false;
            // Any arg1 other than 1 is ignored. Request code 18932 is what the activity's
            // onActivityResult receives when the user comes back from the location settings
            // screen.
            case 9: {
                if (msg.arg1 == 1) {
                    BTmainActivity btActivity = (BTmainActivity) target;
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    btActivity.startActivityForResult(intent, 18932);
                }
            }
            return false;
            // Date for a new task. The hour and minute in dueTime are kept and only year, month
            // and day are swapped, because cal.set(year, month, day) leaves the time fields alone.
            case 10: {
                CreateTaskActivity taskDialog = ((CreateTaskHolder) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(taskDialog.dueTime);
                    cal.set(((DimensionSet) msg.obj).leftMargin, ((DimensionSet) msg.obj).topMargin, ((DimensionSet) msg.obj).rightMargin);
                    taskDialog.dueTime = cal.getTimeInMillis();
                    Button DateButton = taskDialog.findViewById(R.id.date_btn);
                    // The label shows the day of the month, the locale's short month name and the
                    // year, for example 5 Mar and a four-digit year, formatted in the default
                    // locale.
                    DateButton.setText(String.format(Locale.getDefault(), "%te %tb %tY", cal, cal, cal));
                }
            }
            return false;
            // Time for a new task, taken from a Bounds: right is the picked hour and bottom the
            // minute, tested against left and top. When both pairs match, dueTime is left alone.
            // The date part of dueTime is kept.
            case 11: {
                CreateTaskActivity taskDialog = ((CreateTaskHolder) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof Bounds)) {
                    return false;
                }
                Bounds ds = (Bounds) msg.obj;
                if (((Bounds) msg.obj).right != ((Bounds) msg.obj).left ||
                        ((Bounds) msg.obj).bottom != ((Bounds) msg.obj).top) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(taskDialog.dueTime);
                    // Seconds are zeroed so the due time falls on the whole picked minute.
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.HOUR_OF_DAY, ((Bounds) msg.obj).right);
                    cal.set(Calendar.MINUTE, ((Bounds) msg.obj).bottom);
                    taskDialog.dueTime = cal.getTimeInMillis();
                    Button timeButton = taskDialog.findViewById(R.id.time_btn);
                    // The label is built by BackupUtils.formatTime with the application context.
                    timeButton.setText(BackupUtils.formatTime(taskDialog.getApplicationContext(), cal));
                }
            }
            return false;
            // Confirmed deletion of the to-do row at position; any arg1 other than ok_btn leaves
            // the row in place.
            case 12: {
                CheckChangeListener checker = ((CheckChangeListener) target);
                TodoRowAdapter adapt = checker.adapter;
                int index = checker.position;
                int clickedButtonOnDialog = msg.arg1;
                if (clickedButtonOnDialog == R.id.ok_btn) {
                    // A reservationId of -1 means the row has no linked reservation. Otherwise
                    // that reservation is deleted before the task, both through the adapter's
                    // activity and database.
                    if (((ListItem) TodoRowAdapter.items.get(index)).reservationId != -1) {
                        BackupUtils.deleteReservation(((ListItem) TodoRowAdapter.items.get(index)).reservationId, adapt.activity, adapt.database);
                    }
                    BackupUtils.deleteTodoTask(((ListItem) TodoRowAdapter.items.get(index)).taskId, adapt.activity, adapt.database);
                    // items is static, so every adapter sees the removal. index must still point
                    // at the row the dialog was opened for, because the list may have changed
                    // since.
                    TodoRowAdapter.items.remove(index);
                    // Simulating a tap on the refresh button reuses the screen's own reload path,
                    // rather than notifying the adapter here.
                    adapt.activity.findViewById(R.id.refresh_btn).performClick();
                }
            }
            return false;
            // Menu and popup choices for the to-do screen, keyed by the clicked view id in arg1;
            // unknown ids do nothing. This branch always returns true.
            case 13: {
                ToDoTasksActivity thisActivity = (ToDoTasksActivity) target;
                ToDoTasksActivity self = thisActivity.self;
                Intent intent;
                switch (msg.arg1) {

                    // Opens the timeline screen with the current viewMode as extra md; its result
                    // comes back under request code 23037.
                    case R.id.act_opt_history:
                        intent = new Intent(self, ActTimeLineRsv.class);
                        intent.putExtra("md", thisActivity.viewMode);
                        thisActivity.startActivityForResult(intent, 23037);
                        break;
                    case R.id.act_opt_what2show:
                        // Each popup is anchored on menu_btn and lists ids that are handled
                        // further down in this same switch, reported through menuCallback.
                        AppUtils.showPopupMenu(self, thisActivity.menuCallback, R.layout.todo_what_dlg,
                                new int[]{R.id.what_tasks_only, R.id.what_cal_only, R.id.what_booth}, self.getString(R.string.text_Data), thisActivity.findViewById(R.id.menu_btn));
                        break;
                    case R.id.act_opt_listLength:
                        AppUtils.showPopupMenu(self, thisActivity.menuCallback, R.layout.todo_limit_dlg,
                                new int[]{R.id.limit_today, R.id.limit_in2days, R.id.limit_in7days, R.id.limit_inMonth, R.id.limit_all}, self.getString(R.string.text_Limit), thisActivity.findViewById(R.id.menu_btn));
                        break;
                    case R.id.act_opt_save2file:
                        // Export needs access to the app directory. Without it only the request is
                        // made, and nothing is exported on this tap.
                        if (!PermissionHelper.hasAppDirAccess(self)) {
                            PermissionHelper.requestAppDirAccess(self);
                        } else {
                            HtmlExporter.exportTasks(thisActivity.viewMode, thisActivity.limitMode, thisActivity.rangeEndMillis, self, thisActivity.dbHelper);
                        }
                        break;
                    case R.id.act_opt_showDone:
                        AppUtils.showPopupMenu(self, thisActivity.menuCallback, R.layout.todo_show_done_dlg,
                                new int[]{R.id.what_plus_completted, R.id.what_open_only}, self.getString(R.string.text_Data), thisActivity.findViewById(R.id.menu_btn));
                        break;
                    // limitMode codes follow the ids: 1 today, 2 two days, 3 seven days, 4 month,
                    // 5 all. Each choice reloads the list through refreshView.
                    case R.id.limit_all:
                        thisActivity.limitMode = 5;
                        thisActivity.refreshView();
                        break;
                    case R.id.limit_today:
                        thisActivity.limitMode = 1;
                        thisActivity.refreshView();
                        break;
                    case R.id.limit_in2days:
                        thisActivity.limitMode = 2;
                        thisActivity.refreshView();
                        break;
                    case R.id.limit_in7days:
                        thisActivity.limitMode = 3;
                        thisActivity.refreshView();
                        break;
                    case R.id.limit_inMonth:
                        thisActivity.limitMode = 4;
                        thisActivity.refreshView();
                        break;
                    // viewMode codes: 1 calendar only, 2 tasks only, 3 both. History passes the
                    // same value on as extra md.
                    case R.id.what_tasks_only:
                        thisActivity.viewMode = 2;
                        thisActivity.refreshView();
                        break;
                    case R.id.what_booth:
                        thisActivity.viewMode = 3;
                        thisActivity.refreshView();
                        break;
                    case R.id.what_cal_only:
                        thisActivity.viewMode = 1;
                        thisActivity.refreshView();
                        break;
                    // viewDoneMode 1 adds completed tasks to the list; 0 shows open ones only.
                    case R.id.what_plus_completted:
                        thisActivity.viewDoneMode = 1;
                        thisActivity.refreshView();
                        break;
                    case R.id.what_open_only:
                        thisActivity.viewDoneMode = 0;
                        thisActivity.refreshView();
                        break;
                    default:
                        break;
                }
            }
            return true;
            // Deletes the timeline entry being edited after the user confirms. An entryId of -1
            // skips the delete, and the screen stays open.
            case 14: {
                ActTimeLineEntryEdit fragment = ((ActTimeLineEntryEdit) target);
                int clickedButtonOnDialog = msg.arg1;
                if (clickedButtonOnDialog == R.id.ok_btn) {
                    if (fragment.entryId != -1) {
                        // The table name comes from a resource, and the id reaches SQLite as a
                        // bound ? argument rather than inside the SQL text.
                        String table = fragment.self.getResources().getString(R.string.tbl_timeline);
                        String whereClause = "_id = ?";
                        String[] arguments = new String[]{ln1.g("", fragment.entryId)};
                        fragment.dbHelper.getWritableDatabase().delete(table, whereClause, arguments);
                        // -1 is Activity.RESULT_OK, so the caller gets a success result just
                        // before finish() closes the editor.
                        fragment.setResult(-1);
                        fragment.finish();
                    }
                }
            }
            return false;
            // Start date for the timeline. set(year, month, day, 0, 0, 0) moves the start to
            // midnight of the chosen day.
            case 15: {
                ActTimeLineRsv timeline = ((ActionClickListener) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    timeline.fromCalendar.set(((DimensionSet) msg.obj).leftMargin, ((DimensionSet) msg.obj).topMargin, ((DimensionSet) msg.obj).rightMargin, 00, 00, 00);

                    // The date buttons and the rows are both rebuilt from the updated calendars.
                    timeline.updateDateButtons();
                    timeline.loadRows();
                }
            }
            return false;
            case 16: {
                ActTimeLineRsv timeline = ((ActionClickListener) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                if (((DimensionSet) msg.obj).leftMargin != ((DimensionSet) msg.obj).bottomMargin ||
                        ((DimensionSet) msg.obj).topMargin != ((DimensionSet) msg.obj).startValue ||
                        ((DimensionSet) msg.obj).rightMargin != ((DimensionSet) msg.obj).endValue) {
                    // End date for the timeline, set to 23:57:00 of the chosen day; the start
                    // calendar is not touched.
                    timeline.toCalendar.set(((DimensionSet) msg.obj).leftMargin, ((DimensionSet) msg.obj).topMargin, ((DimensionSet) msg.obj).rightMargin, 23, 57, 00);
                    timeline.updateDateButtons();
                    timeline.loadRows();
                }
            }
            return false;
            case 17: {
                // On OK the vehicle loses its owner: ownerId becomes -1 and the owner button shows
                // empty text.
                ActVehicle activityContent = ((VehicleHolder) target).vehicle;
                if (msg.arg1 == R.id.ok_btn) {
                    activityContent.ownerId = -1;
                    Button ownerButtonContent = activityContent.findViewById(R.id.owner_btn);
                    ownerButtonContent.setText("");
                }
            }
            return false;
            // Password change. It runs only for OK with a non-empty String in obj; a password
            // equal to the stored one starts nothing.
            case 18: {
                ActSolmeMex solmeMexDialog = ((SolmeMexMenuListener) target).solmeMex;
                boolean validPasswordResult = msg.arg1 == R.id.ok_btn;
                if (validPasswordResult) {
                    if ((msg.obj != null) && (msg.obj instanceof String) && (!((String) msg.obj).isEmpty())) {
                        String newPass = (String) msg.obj;
                        // If the stored value is null, equals returns false and the service is
                        // still started.
                        String oldPass = AppDatabaseSetup.getConfigValue(solmeMexDialog.activity, solmeMexDialog.getString(R.string.appCfg_solmeMex_pass));
                        if (!newPass.equals(oldPass)) {
                            // The new password travels to SrvcChgPass as extra newp. The progress
                            // overlay is shown before the foreground service starts, and this
                            // branch never hides it.
                            final Intent sender = new Intent(solmeMexDialog.getApplicationContext(), SrvcChgPass.class);
                            sender.putExtra("newp", newPass);
                            solmeMexDialog.findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
                            solmeMexDialog.activity.startForegroundService(sender);
                        }
                    }
                }
            }
            return false;
            // Confirmed profile removal. The local company fields are reset before the service is
            // started.
            case 19: {
                SolmeMexMenuListener listener = (SolmeMexMenuListener) target;
                ActSolmeMex solmeMexDialog = listener.solmeMex;
                boolean removeOptionSet = msg.arg1 == R.id.ok_btn;
                if (removeOptionSet) {
                    // Name and description become four dots, the coTel and coEma keys become
                    // empty, and latitude and longitude become the text 0.
                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coName), "....");
                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coDescr), "....");
                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coTel), "");
                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coEma), "");

                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coLocLat), "0");
                    AppDatabaseSetup.setConfigValue(solmeMexDialog.getApplicationContext(), solmeMexDialog.getString(R.string.appCfg_solmeMex_coLocLng), "0");

                    // Set before the service starts and before onStart() is called directly below.
                    solmeMexDialog.deleteRequested = true;
                    // Sends action CCD with extra lbr set to 1 to SrvcSolmeMex, while the progress
                    // overlay is shown.
                    Intent intent = new Intent(solmeMexDialog.getApplicationContext(), SrvcSolmeMex.class);
                    intent.setAction("CCD");
                    intent.putExtra("lbr", 1);
                    solmeMexDialog.findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
                    solmeMexDialog.activity.startForegroundService(intent);
                    solmeMexDialog.onStart();
                }
            }
            return false;
            // Label type choice. The stored config value is the resource string of the clicked
            // button, with the DEFAULT string used for ids not listed.
            case 20: {
                SolmeMexMenuListener listener = (SolmeMexMenuListener) target;
                int optionIdSet = msg.arg1;
                ActSolmeMex solmeMexDialog = listener.solmeMex;
                String labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_DEFAULT);
                switch (optionIdSet) {
                    case R.id.btn_webcallbl_cu:
                        labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_CU_INITIALS);
                        break;
                    case R.id.btn_webcallbl_default:
                        labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_DEFAULT);
                        break;
                    case R.id.btn_webcallbl_grp:
                        labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_GRP);
                        break;
                    case R.id.btn_webcallbl_id:
                        labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_ID);
                        break;
                    case R.id.btn_webcallbl_title:
                        labelType = solmeMexDialog.getString(R.string.solmeMex_labelType_TITLE);
                        break;
                    default:
                        break;
                }
                // updateLabelType gets the raw arg1 even when it matched no case, while the config
                // receives the DEFAULT string in that case.
                solmeMexDialog.updateLabelType(null, optionIdSet);

                AppDatabaseSetup.setConfigValue(solmeMexDialog.activity, solmeMexDialog.getString(R.string.appCfg_solmeMex_labelType), labelType);
            }
            return false;
            // Reply from the IPC service, with arg1 carrying the id of the pending request it
            // answers.
            case 21: {
                int what = msg.arg1;
                // Logs at debug level only when the MessengerIpcClient tag is loggable at DEBUG.
                if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + what);
                }
                IpcRequest request;
                MessengerIpcClient client = (MessengerIpcClient) target;
                // Lookup, removal and processQueue all run under the client's lock, so they do not
                // interleave with other code synchronized on the client. The request itself is
                // completed after the lock is released.
                synchronized (client) {
                    request = (IpcRequest) client.pendingRequests.get(what);
                    // Unknown or already answered ids are logged as a warning and reported as
                    // handled, since there is no request to fail.
                    if (request == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + what);
                        return true;
                    }
                    client.pendingRequests.remove(what);
                    // processQueue runs once the entry has been removed and before this reply is
                    // delivered.
                    client.processQueue();
                }

                Bundle data = msg.getData();
                // An unsupported flag fails the request, whatever its type.
                if (data.getBoolean("unsupported", false)) {
                    request.fail(new lq("Not supported by GmsCore", null));
                    return true;
                }
                // Type 0 is a one-way request: only ack set to true completes it, with null, and
                // anything else fails it. Every other type completes with the data bundle, or
                // Bundle.EMPTY when that is missing, so this path never hands back null.
                switch (request.requestType) {
                    case 0:
                        if (data.getBoolean("ack", false)) {
                            request.complete(null);
                        } else {
                            request.fail(new lq("Invalid response to one way request", null));
                        }
                        break;
                    default:
                        Bundle bundlefromResponse = data.getBundle("data");
                        request.complete(bundlefromResponse != null ? bundlefromResponse : Bundle.EMPTY);
                }
            }
            return true;
            case 22: {
                AddAppointmentActivity activity = ((AddAppointmentClickListener2) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof Bounds)) {
                    return false;
                }
                Bounds ds = (Bounds) msg.obj;
                // The end time is stored before the change check, so it is kept even when
                // unchanged; only labels and solmeMexMode depend on a change.
                activity.endHour = ((Bounds) msg.obj).right;
                activity.endMinute = ((Bounds) msg.obj).bottom;
                if (activity.endHour != ((Bounds) msg.obj).left ||
                        activity.endMinute != ((Bounds) msg.obj).top) {
                    AddAppointmentActivity.solmeMexMode = true;
                    activity.refreshDateLabels();
                    activity.refreshDurationLabel();
                }
                // The conflict check runs on every pick, changed or not, and uses the stored
                // durationMinutes. On a conflict OK stays visible at alpha 0.7 but is not
                // clickable.
                AppDatabaseSetup.loadConfig(activity.self);
                boolean hasDateConflict = AppUtils.isWithinReservation(activity.self, activity.dbHelper, AddAppointmentActivity.employeeId,
                        activity.year, activity.month, activity.day,
                        activity.startHour, activity.startMinute, activity.durationMinutes);
                if (hasDateConflict) {
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(false);
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 0.7);
                } else {
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(true);
                    ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 1.0);
                }
            }
            return false;
            // Employee pick. obj must be a Long id, or the cast throws ClassCastException.
            // employeeId is static, so every AddAppointmentActivity shares it.
            case 23: {
                AddAppointmentActivity activity = ((AddAppointmentClickListener2) target).activity;
                if (msg.obj == null) {
                    return false;
                }
                AddAppointmentActivity.employeeId = ((Long) msg.obj);
                // Only the label is refreshed; unlike the date and time branches, no conflict
                // check runs here.
                activity.refreshEmployeeLabel();
            }
            return true;
            // Reapplies the duration through rtcDurationHelper with the activity's rtcId when a
            // helper is set; otherwise nothing happens.
            case 24: {
                AddAppointmentActivity rsvDialog = ((AddAppointmentClickListener2) target).activity;
                if (rsvDialog.rtcDurationHelper != null) {
                    rsvDialog.rtcDurationHelper.apply(rsvDialog.self, rsvDialog.dbHelper, rsvDialog.handler, (TextView) rsvDialog.findViewById(R.id.rsv_rtc_duration_btn), rsvDialog.rtcId, true);
                }
            }
            return false;
            // Confirmed customer clear. The target here is an AddAppointmentHandler, not the click
            // listener the other appointment branches use.
            case 25: {
                int clickedButtonOnDialog = msg.arg1;
                if (clickedButtonOnDialog == R.id.ok_btn) {
                    AddAppointmentActivity activity = ((AddAppointmentHandler) target).activity;
                    // -2 is the same value branch 26 writes when it clears both vehicle and
                    // customer.
                    activity.customerId = -2;
                    activity.refreshCustomerLabel();
                }
            }
            return false;
            // target is a MultiActionHandler, and its parentObject must be an
            // AddAppointmentClickListener2. On OK both vehicle and customer are set to -2, and
            // their views refresh with the vehicle first.
            case 26: {
                AddAppointmentActivity activity = ((AddAppointmentClickListener2) ((MultiActionHandler) target).parentObject).activity;
                int clickedButtonOnDialog = msg.arg1;
                if (clickedButtonOnDialog == R.id.ok_btn) {
                    activity.vehicleId = -2;
                    activity.customerId = -2;
                    activity.refreshVehicleViews();
                    activity.refreshCustomerLabel();
                }
            }
            return false;
            // Appointment date. Year, month and day are written even when they are unchanged.
            case 27: {
                AddAppointmentActivity activity = ((AddAppointmentClickListener2) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof DimensionSet)) {
                    return false;
                }
                DimensionSet ds = (DimensionSet) msg.obj;
                activity.year = ((DimensionSet) msg.obj).leftMargin;
                activity.month = ((DimensionSet) msg.obj).topMargin;
                activity.day = ((DimensionSet) msg.obj).rightMargin;
                // Only a real change redraws the labels and runs the conflict check. Unlike
                // branches 22 and 28, an unchanged date leaves the OK button as it was.
                if (activity.year != ((DimensionSet) msg.obj).bottomMargin ||
                        activity.month != ((DimensionSet) msg.obj).startValue ||
                        activity.day != ((DimensionSet) msg.obj).endValue) {
                    AddAppointmentActivity.solmeMexMode = true;
                    activity.refreshDateLabels();
                    AppDatabaseSetup.loadConfig(activity.self);
                    boolean hasDateConflict = AppUtils.isWithinReservation(activity.self, activity.dbHelper, AddAppointmentActivity.employeeId,
                            activity.year, activity.month, activity.day,
                            activity.startHour, activity.startMinute, activity.durationMinutes);
                    if (hasDateConflict) {
                        ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(false);
                        ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 0.7);
                    } else {
                        ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(true);
                        ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 1.0);
                    }
                }
            }
            return false;
            case 28:
                // Start-time pick, handled in applyTimeSelection; its result is returned directly.
                return applyTimeSelection(msg);
            // Every caseId not listed above ends up here and needs an AppConfigClickListener
            // target.
            default: {
                AppConfigActivity dialog = ((AppConfigClickListener) target).activity;
                if (msg == null || msg.obj == null) {
                    return false;
                }
                if (!(msg.obj instanceof Bounds)) {
                    return false;
                }
                Bounds ds = (Bounds) msg.obj;
                // fromHour and fromMinute are static on AppConfigActivity and change only when the
                // picked time differs from left and top.
                if (((Bounds) msg.obj).right != ((Bounds) msg.obj).left ||
                        ((Bounds) msg.obj).bottom != ((Bounds) msg.obj).top) {
                    // The Calendar keeps today's date; only its time is used, to format the from
                    // button label.
                    Calendar cal = Calendar.getInstance();
                    AppConfigActivity.fromHour = ((Bounds) msg.obj).right;
                    AppConfigActivity.fromMinute = ((Bounds) msg.obj).bottom;
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.HOUR_OF_DAY, AppConfigActivity.fromHour);
                    cal.set(Calendar.MINUTE, AppConfigActivity.fromMinute);
                    Button fromButton = dialog.findViewById(R.id.from_btn);
                    fromButton.setText(BackupUtils.formatTime(dialog.getApplicationContext(), cal));
                }
            }
            return false;
        }
    }

    /** Applies a picked start time, moving the end time so the duration stays the same. */
    private boolean applyTimeSelection(Message msg) {
        AddAppointmentActivity activity = ((AddAppointmentClickListener2) target).activity;
        if (msg == null || msg.obj == null) return false;
        if (!(msg.obj instanceof Bounds)) return false;
        Bounds ds = (Bounds) msg.obj;
        // The duration must be measured before startHour and startMinute are overwritten below, or
        // it would be measured from the new start. If getMinutesBetween returns 90 for 9:00 to
        // 10:30, picking 13:15 gives an end time of 14:45.
        int originalDuration = BackupUtils.getMinutesBetween(
                activity.startHour, activity.startMinute,
                activity.endHour, activity.endMinute);

        activity.startHour = ((Bounds) msg.obj).right;
        activity.startMinute = ((Bounds) msg.obj).bottom;

        // The new start is compared with left and top; when they are equal, the end time stays as
        // it is and no labels refresh.
        if (activity.startHour != ((Bounds) msg.obj).left
                || activity.startMinute != ((Bounds) msg.obj).top) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            // Calendar.add rolls past midnight, but only the hour and minute are copied back. So a
            // 90-minute span started at 23:30 ends at 01:00, while year, month and day stay the
            // same.
            calendar.set(activity.year, activity.month, activity.day,
                    activity.startHour, activity.startMinute);
            calendar.add(Calendar.MINUTE, originalDuration);
            activity.endHour = calendar.get(Calendar.HOUR_OF_DAY);
            activity.endMinute = calendar.get(Calendar.MINUTE);
            AddAppointmentActivity.solmeMexMode = true;
            activity.refreshDateLabels();
            activity.refreshDurationLabel();
        }

        // The conflict test runs whether or not the start changed, and it uses durationMinutes,
        // not originalDuration.
        AppDatabaseSetup.loadConfig(activity.self);
        boolean hasDateConflict = AppUtils.isWithinReservation(activity.self, activity.dbHelper,
                AddAppointmentActivity.employeeId,
                activity.year, activity.month, activity.day,
                activity.startHour, activity.startMinute, activity.durationMinutes);
        if (hasDateConflict) {
            ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(false);
            ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 0.7);
            // Both outcomes return false, so the Handler's own handleMessage still runs.
            return false;
        }
        ((ImageButton) activity.findViewById(R.id.ok_btn)).setClickable(true);
        ((ImageButton) activity.findViewById(R.id.ok_btn)).setAlpha((float) 1.0);
        return false;
    }
}
