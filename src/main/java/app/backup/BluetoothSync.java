/*
 * Sets up Bluetooth backup sync for an activity. The constructor gets the default adapter and
 * returns early when there is none, so every other field stays null and callers test `adapter`
 * first. Otherwise it builds and starts a BackupWorker with its FileSendThread uploader and a
 * BackupDialog, and registers a BtBroadcastReceiver. It then either restarts the shared listening
 * socket thread and asks for discoverability, or asks the user to turn Bluetooth on. Outgoing
 * bytes go through `sendBytes` to the session of the static `activeConnectThread`, and UI updates
 * are posted through `handler`.
 */
package app.backup;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.py;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.sync.BTmainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import app.backup2.DbHelper;

import app.absences.ui.MessageDispatcher;

import app.config.AppDatabaseSetup;

import app.backup2.PopupDialog;

import app.task.BackgroundTask;

public final class BluetoothSync {
	public Handler handler = null;
	public Activity activity = null;
	public DbHelper dbHelper = null;
	public String filesPath = null;

	/**
	 * A name-based UUID built from fixed bytes, so every run on every device computes the same
	 * value.
	 */
	public final UUID uuid = UUID.nameUUIDFromBytes("0123456789012345".getBytes());

	public BluetoothAdapter adapter = null;
	public BtBroadcastReceiver receiver = null;
	public final ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
	public String connectingText = null;
	public String connectedText = null;
	public String connectText = null;
	public String scanningText = null;
	
	public boolean bluetoothEnabled;
	private final static int REQUEST_ENABLE_BT = 1;
	
	/**
	 * Static, so these outlive a single BluetoothSync; the constructor cancels the previous
	 * `connectThread` before replacing it.
	 */
	public static BluetoothSocketThread connectThread = null;
	public static BluetoothSocketThread activeConnectThread = null;
	
	public py fileState = null;
	public final MessageDispatcher timeoutAction = new MessageDispatcher(8, BluetoothSync.this);
	
	public BackupWorker syncWorker;
	public BackupDialog syncState;
	
	public BluetoothSync(BTmainActivity act, DbHelper helper, AppDatabaseSetup setup) {
		this.activity = act;
		this.dbHelper = helper;
		this.handler = new Handler();
		
    	//simple check for support of Bluetooth functionality
		this.adapter = BluetoothAdapter.getDefaultAdapter();
		// No adapter means no Bluetooth support; the worker, receiver and texts stay null.
		if(null == this.adapter) {	
			return;
		}
		//prepare the worker which carries out the file transfers
		this.syncWorker = new BackupWorker();
		// Start state read by FileSendThread's wait loops: not ready, not cancelled.
		this.syncWorker.ready = false;
		this.syncWorker.cancelled = false;
		this.syncWorker.step = 0;
		this.syncWorker.request = -1;
		this.syncWorker.activity = act;
		this.syncWorker.dbHelper = helper;
		this.syncWorker.handler = new Handler();
		// A blank configured backup path falls back to the app's first external files directory.
		this.syncWorker.backupDir = AppDatabaseSetup.loadConfig(act).getAsString(act.getResources().getString(R.string.app_cfg_param_bcp_path));
		if(this.syncWorker.backupDir.trim().equals("")) 
			this.syncWorker.backupDir = ""+act.getExternalFilesDirs(null)[0];
		// The uploader starts now but only polls every 5 ms until its `sending` flag is set.
		this.syncWorker.uploader = new FileSendThread(this.syncWorker);
		this.syncWorker.uploader.start();
		
		View anchor = act.findViewById(R.id.connect_btn);
		BackupDialog dialog = new BackupDialog();
		dialog.activity = act;
		dialog.handler = this.handler;
		dialog.worker = this.syncWorker;
		dialog.anchor = anchor;
		dialog.dialogBuilder = new PopupDialog(16, false);
		this.syncState = dialog;
		// Fields on the worker are set under its lock because the worker and uploader threads read
		// them.
		synchronized(this.syncWorker) {
			this.syncWorker.dialog = this.syncState;
		}
		this.syncWorker.start();
		
		this.filesPath = AppDatabaseSetup.loadConfig(act).getAsString(act.getResources().getString(R.string.app_cfg_param_bcp_path));
		if(this.filesPath.trim().equals("")) 
			this.filesPath = ""+act.getExternalFilesDirs(null)[0];
    	
		this.connectingText = act.getResources().getString(R.string.text_connecting);
		this.connectedText = act.getResources().getString(R.string.text_connected);
		this.connectText = act.getResources().getString(R.string.text_connect);
		this.scanningText = act.getResources().getString(R.string.text_scanning);
		
		this.bluetoothEnabled = this.adapter.isEnabled();
		// The receiver is tied to the activity, which must unregister it.
		this.receiver = new BtBroadcastReceiver(BluetoothSync.this, act);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		act.registerReceiver(this.receiver, filter);
		
		// With the adapter on, any earlier listening thread is cancelled before a new one starts,
		// so only one listens at a time.
		if(this.adapter.isEnabled()) {
			//restart the connection thread
			if(null != connectThread) 
				connectThread.cancel();
			connectThread = new BluetoothSocketThread(this);
			connectThread.start();	
			
			this.requestDiscoverable(act);
		}
		else {
			this.requestEnable(act);
		}
    	
		// `link` is set last; FileSendThread sends through `syncWorker.link.sendBytes`.
		synchronized(this.syncWorker) {
			this.syncWorker.link = this;
		}
	}
	
	/**
	 * Returns 0 when the permission is granted or not needed, 1 when it is missing and a request
	 * with code 4 has been started, and 2 when there is no activity or window to ask from.
	 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12 (S). For example, on API 30
	 * a CONNECT check gives 0, while on API 31 with CONNECT not granted it gives 1.
	 */
	public static int checkPermission(Activity act, String permToCheck) {
		//by default assume that permission is granted, if the platform version is below required by this function
		if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) || (!permToCheck.equals(Manifest.permission.BLUETOOTH_SCAN) && !permToCheck.equals(Manifest.permission.BLUETOOTH_CONNECT))) {
			if(null != act && act.getWindow() != null){
				if(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(act, permToCheck)) {
					ActivityCompat.requestPermissions(act, new String[] {permToCheck}, 4);
					return 1;
				}
			}
			else return 2;
		}
		return 0;
	}
	
	/**
	 * Does nothing when the adapter is already on or the CONNECT check is not 0. The user's answer
	 * reaches the activity's onActivityResult with code REQUEST_ENABLE_BT.
	 */
	public final synchronized void requestEnable(Activity act) {
		//build an Intent to request enabling the Bluetooth, and start an activity for it
		if(!this.adapter.isEnabled()) {
			//retrieve result of permission check
			if(checkPermission(this.activity, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
				return;
			}
			act.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT); 
		}
	}
	
	/**
	 * Asks for 300 seconds of discoverability, with result code 2, unless the adapter is already
	 * connectable and discoverable.
	 */
	public final synchronized void requestDiscoverable(Activity act) {
		if(checkPermission(this.activity, Manifest.permission.BLUETOOTH_SCAN) != 0) {
			return;
		}
		if(this.adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			act.startActivityForResult(discoverableIntent, 2);
		}
	}
	
	/**
	 * Stores the current epoch milliseconds in the config row named by the last-sync parameter.
	 * `update` changes only existing rows, so nothing is stored if that row is missing.
	 */
	public static void saveLastSyncTime(BluetoothSync that) {
		Calendar cal = Calendar.getInstance();
		ContentValues cv = new ContentValues();
		String table = that.activity.getString(R.string.db_tbl_config);
		String param = that.activity.getString(R.string.app_cfg_param_lastSyncTs);
		String []ids = new String[1];
		//remember the current synchronization
		cv.clear();
		cv.put(that.activity.getString(R.string.tc_cfg_param_value), cal.getTimeInMillis());
		String where = that.activity.getString(R.string.tc_cfg_param_name) + " = ?";
		ids[0] = param;
		that.dbHelper.getWritableDatabase().update(table, cv, where, ids);
	}
	
	//post the status of discovery to activity's UI form
	public final void postDiscoveryState(boolean running) {
		// Runs on the looper of the thread that built this object, which is the UI thread when the
		// activity constructs it.
		this.handler.post(new ps(BluetoothSync.this, running, 3));
	}
	
	//post a status message to display in activity's UI form
	public final void postStatus(String msg) {
		BackgroundTask r = new BackgroundTask(this, msg, 17, false);
		this.handler.post(r);
	}
	
	//send data through the active connection, if there is one
	public final synchronized void sendBytes(byte[] data) {
		BluetoothSocketThread thread = activeConnectThread;
		if(null != thread) {
			synchronized(thread) {
				if(null != thread.session) {
					synchronized(thread.session) {
						try {
							if(null != data)
								thread.session.outputStream.write(data);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
