/*
 * Handles Android broadcasts for three separate jobs, chosen once by the constructor used and kept
 * in mode; target and host hold whatever that job needs. Mode 0 drives Bluetooth pairing for a
 * BluetoothSync. It collects discovered devices, shows a device picker when discovery ends, starts
 * the server thread when the adapter turns on, and starts or cancels the client thread as links
 * connect and drop. Mode 1 waits for a connectivity broadcast, then calls FirebaseMessaging.b and
 * unregisters itself. Mode 2 waits for a package broadcast about Google Play services, then clears
 * a pending result, signals a handler, dismisses a dialog and unregisters.
 */
package app.backup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.ey;
import com.google.firebase.messaging.FirebaseMessaging;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.sync.BTmainActivity;

import java.util.ArrayList;

import app.absences.ui.MessageDispatcher;
import app.backup2.AppUtils;
import availability.ResultHolder;
import connection.ConnectionState;
import app.tasks3.DispatchTask;
import app.backup2.PopupDialog;

public final class BtBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "FirebaseMessaging";

    /**
     * In mode 0, target is the BluetoothSync and host the calling Activity. In mode 1, host is
     * cast to ey and target becomes a Context in registerConnectivityReceiver. In mode 2, target
     * is the ResultHolder, and host, when non-null, is the Context to unregister from.
     */
    public final int mode;
    public Object target;
    public Object host;

    public BtBroadcastReceiver(BluetoothSync btSync, Activity act) {
        this.mode = 0;
        this.target = btSync;
        this.host = act;
    }

    /**
     * target and host start null here. Until host is assigned, registerConnectivityReceiver
     * registers nothing and onReceive ignores every broadcast.
     */
    public BtBroadcastReceiver() {
        this.mode = 1;
    }

    public BtBroadcastReceiver(ResultHolder resultHolder) {
        this.mode = 2;
        this.target = resultHolder;
    }

    @Override
    public void onReceive(Context context, Intent intent)  {
        switch (mode) {
            case 0:
                // The action checks below are separate ifs rather than else-ifs, but each compares
                // against a different action, so at most one branch runs per intent.
                BluetoothSync this_bt = (BluetoothSync) target;
                final String default_status = this_bt.connectText;
                Activity act = this_bt.activity;
                Activity act_caller = (Activity) host;
                ArrayList<BluetoothDevice> dev_list = this_bt.foundDevices;
                final String title = act.getString(R.string.text_visibleDevices);
                final MessageDispatcher timeout_action = this_bt.timeoutAction;

                // Get the INTENT
                final String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // BluetoothDevice.equals compares hardware addresses. A device reported by
                    // several ACTION_FOUND broadcasts is therefore added only once.
                    if (!dev_list.contains(dev)) {
                        dev_list.add(dev);
                    }
                }

                // The first step always re-enables discovery state. If the client thread already
                // has a device, that device's name is shown, discovery state is set back to false
                // and the picker is skipped. The permission check comes first because getName
                // requires BLUETOOTH_CONNECT; without it the method returns.
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    this_bt.postDiscoveryState(true);
                    boolean connInProgress = false;
                    BluetoothDevice dev = null;
                    BluetoothSocketThread iot = BluetoothSync.activeConnectThread;
                    if (iot != null) {
                        dev = iot.getConnectedDevice();
                        if (dev != null) {
                            connInProgress = true;
                            if (BluetoothSync.checkPermission(act, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            this_bt.postStatus(dev.getName());
                            this_bt.postDiscoveryState(false);
                        } else {
                            this_bt.postStatus(default_status);
                        }
                    } else
                        this_bt.postStatus(default_status);

                    if (!connInProgress) {

                        // Show Pop_up
                        if (act_caller instanceof BTmainActivity) {

                            View view = act_caller.findViewById(R.id.connect_btn);
                            PopupDialog pop_up = new PopupDialog(16, false);
                            pop_up.inflate(act_caller, R.layout.device_select_dialog);
                            pop_up.setTitle(title);

                            View rootview = (View) pop_up.contentView;
                            PopupWindow window = (PopupWindow) pop_up.popupWindow;
                            LinearLayout devicesLL = rootview.findViewById(R.id.dlg_scroll_ll);
                            int sizeH = act_caller.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight);
                            LinearLayout.LayoutParams btnsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            btnsParams.topMargin = act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
                            btnsParams.bottomMargin = act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
                            btnsParams.leftMargin = act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
                            btnsParams.rightMargin = act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
                            btnsParams.height = sizeH;
                            btnsParams.gravity = Gravity.CENTER;

                            // With an empty list, removeAllViews is skipped, so the dialog keeps
                            // whatever content its layout already has.
                            if (dev_list.size() > 0) {
                                devicesLL.removeAllViews();
                                int i= 0;
                                for (BluetoothDevice d : dev_list) {
                                    // Only devices with a non-empty name get a button. i counts
                                    // only the added buttons, so the list [A, unnamed, B] yields
                                    // content descriptions btdev0 and btdev1 with no gap.
                                    if (d != null && d.getName() != null && !d.getName().isEmpty()) {
                                        final DeviceButton btn = new DeviceButton(act_caller);
                                        btn.device = d;
                                        btn.setTextAppearance(R.style.dataForm_labelStyle);
                                        btn.setBackgroundResource(R.drawable.td_row_selector);
                                        btn.setText("" + d.getName());
                                        btn.setTextColor(AppUtils.getThemeAttrColor(act_caller, R.attr.textWhiteColor));
                                        btn.setMinWidth(act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_itemBtn_minWidth));
                                        btn.setContentDescription("btdev" + i);
                                        btn.setPadding(act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), act_caller.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding));
                                        // The button carries its device in btn.device. Clicks go
                                        // to a PopupClickListener given the popup window and the
                                        // BluetoothSync's timeoutAction.
                                        btn.setOnClickListener(new PopupClickListener(window, timeout_action, 0));
                                        devicesLL.addView(btn, btnsParams);
                                        i = i + 1;
                                    }
                                } // for

                            }

                            pop_up.show(act_caller, view, AppUtils.getThemeIndex(act_caller));
                        }

                    } // if not connected

                }

                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // The server thread is created only once and kept in static
                    // BluetoothSync.connectThread. requestDiscoverable is called every time the
                    // adapter turns on.
                    if (state == BluetoothAdapter.STATE_ON) {
                        if (BluetoothSync.connectThread == null) {
                            BluetoothSync.connectThread = new BluetoothSocketThread(this_bt);
                            BluetoothSync.connectThread.start();
                        }
                        this_bt.requestDiscoverable(act_caller);

                    }
                }
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    this_bt.postStatus(dev.getName());
                    this_bt.postDiscoveryState(false);
                    // Only one client thread exists at a time: a second connected link updates the
                    // status text but starts no new thread.
                    if (BluetoothSync.activeConnectThread == null) {
                        BluetoothSync.activeConnectThread = new BluetoothSocketThread(this_bt, dev);
                        BluetoothSync.activeConnectThread.start();
                    }

                }

                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    this_bt.postDiscoveryState(true);
                    this_bt.postStatus(default_status);
                    // cancel closes the client socket and its session. Clearing the static field
                    // lets the next ACL_CONNECTED start a fresh thread.
                    if (BluetoothSync.activeConnectThread != null) {
                        BluetoothSync.activeConnectThread.cancel();
                    }
                    BluetoothSync.activeConnectThread = null;
                }

                break;
            case 1:      // case 1 = FirebaseMessaging
                ey br_messaging = (ey) host;
                // The job runs only while host is non-null and host.a() returns true. Setting host
                // to null afterwards makes any broadcast delivered before unregistration takes
                // effect do nothing.
                if (br_messaging != null && br_messaging.a()) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Connectivity changed. Starting background sync.");
                    }
                    ey eyy = (ey) host;

                    FirebaseMessaging.b(eyy, 0L);

                    // target is the Context set in registerConnectivityReceiver, so the receiver
                    // is unregistered from the same Context it was registered with.
                    Context eyCont = (Context) target;
                    if (eyCont != null) {
                        eyCont.unregisterReceiver(this);
                    }
                    host = null;
                }
                break;
            case 2:    // case 2 = Google Play services package receiver
                String packageName = null;
                // For package broadcasts the data URI is "package:" plus the name, so its
                // scheme-specific part is the package name itself. An intent without data leaves
                // packageName null and is ignored like any other package.
                final Uri packageData = intent.getData();
                if (packageData != null) {
                    packageName = packageData.getSchemeSpecificPart();
                }
                if (!"com.google.android.gms".equals(packageName)) {
                    return;
                }
                // Only the Google Play services package gets here,
                // so unregister and stop listening for broadcasts
                ResultHolder dlg = (ResultHolder) target;
                // The ResultHolder's task is cast to DispatchTask, whose target is the
                // ConnectionState holding the pending result and the host handler.
                final ConnectionState result = (ConnectionState) ((DispatchTask) dlg.task).target;

                final Handler mainHandler = result.host.handler;

                result.pendingResult.set(null);
                // obtainMessage(3) builds a message whose what field is 3, sent on the host's
                // handler after pendingResult has been set to null.
                mainHandler.sendMessage(mainHandler.obtainMessage(3));

                Dialog dialog = (AlertDialog) dlg.dialog;
                // dismiss is called only while the dialog is showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();   // remove the Dialog
                }
                // Unregistering a receiver twice throws IllegalArgumentException. Clearing host
                // under the lock makes any repeated delivery skip the call.
                synchronized (this) {
                    if (host != null) {
                        ((Context) host).unregisterReceiver(this);
                    }
                    host = null;
                }

                break;
        }
    }

    /**
     * Registers for CONNECTIVITY_ACTION only when host is non-null. It first stores in target the
     * Context reached through host, so that mode 1 later unregisters from that same Context.
     */
    public void registerConnectivityReceiver() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Connectivity change received registered");
        }
        IntentFilter connectivityFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        ey eyy = (ey) host;
        if (eyy != null) {
            target = (Object) ((FirebaseMessaging)eyy.B).b;

            Context eyCont = (Context) target;
            eyCont.registerReceiver(this, connectivityFilter);
        }
    }

}
