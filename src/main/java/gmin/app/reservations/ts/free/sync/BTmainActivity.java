package gmin.app.reservations.ts.free.sync;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.backup.BluetoothSync;
import app.backup.SyncClickListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.tasks.SwitchRunnable;

import gmin.app.reservations.ts.free.R;

/**
 * Bluetooth sync with another phone running the app: "connect" scans for devices and connects to
 * the one picked; "mirror" asks the connected phone for its data, which then replaces this phone's
 * data. Started for a result (ACTION_PICK, request 119) from the settings; it returns RESULT_OK
 * when a sync has finished. The extra "rsc" marks a restart of the screen.
 */
public class BTmainActivity extends AppCompatActivity {

	public final BTmainActivity activity = this;

	public BluetoothSync bluetooth = null;
	public DbHelper dbHelper = null;
	public AppDatabaseSetup dbSetup = null;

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
		setContentView(R.layout.bt_main_act);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);

		((TextView) findViewById(R.id.hdr_label)).setText(getString(R.string.text_visibleDevices));

		dbHelper = new DbHelper(getApplicationContext());
		dbSetup = new AppDatabaseSetup(getApplicationContext());

		findViewById(R.id.connect_btn).setOnClickListener(new SyncClickListener(activity, 0));
		findViewById(R.id.req_mirror_btn).setOnClickListener(new SyncClickListener(activity, 1));
		// Mirror starts disabled.
		findViewById(R.id.req_mirror_btn).setEnabled(false);

		// true means the Bluetooth permissions were just requested; the answer starts the sync
		// link in onRequestPermissionsResult
		if (!AppUtils.requestPermissionsForGroup(activity, 4)) {
			startBluetooth();
		}
	}

	/** Creates the sync link (listening thread, receiver, worker) once. */
	public final void startBluetooth() {
		// The link is built again only when there is none or it has no adapter. Repeated calls,
		// such as after the permission answer, keep the existing one.
		if (bluetooth == null || bluetooth.adapter == null) {
			bluetooth = new BluetoothSync(activity, dbHelper, dbSetup);
		}
		// Without an adapter the link is dropped, so the next call tries again from scratch.
		if (bluetooth.adapter == null) {
			AppUtils.showTimedMessage(activity, getString(R.string.text_BluetoothInitFailedEx));
			bluetooth = null;
			return;
		}
		bluetooth.postStatus(bluetooth.connectText);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 3892: the Bluetooth group asked by this screen; 4: one permission asked by BluetoothSync
		if (requestCode == 3892 || requestCode == 4) {
			// An empty result, from an interrupted request, counts as denied; every entry must be
			// granted.
			boolean granted = grantResults.length > 0;
			for (int r : grantResults) {
				if (r != android.content.pm.PackageManager.PERMISSION_GRANTED)
					granted = false;
			}
			if (granted) {
				startBluetooth();
			} else {
				AppUtils.showTimedMessage(activity, getString(R.string.text_PermissionRequired));
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Bluetooth was switched on: the screen starts again, so the listening thread starts
			if (resultCode == Activity.RESULT_OK)
				new Handler().post(new SwitchRunnable(19, activity));
			break;
		case 18932:
			// back from the location settings: the scan can be started again by the user
			break;
		case 2:
		default:
			break;
		}
	}

	@Override
	public final void onDestroy() {
		if (bluetooth != null) {
			// unregisterReceiver throws if the receiver is not registered; that is ignored here.
			try {
				if (bluetooth.receiver != null)
					unregisterReceiver(bluetooth.receiver);
			} catch (Exception e) {
			}
			if (bluetooth.adapter != null) {
				try {
					// Discovery calls can throw SecurityException when the scan permission is
					// missing.
					if (bluetooth.adapter.isDiscovering())
						bluetooth.adapter.cancelDiscovery();
				} catch (SecurityException e) {
				}
			}
			// The connect threads are static, so they are cancelled and cleared here to keep them
			// from outliving the screen.
			if (BluetoothSync.connectThread != null) {
				BluetoothSync.connectThread.cancel();
				BluetoothSync.connectThread = null;
			}
			if (BluetoothSync.activeConnectThread != null) {
				BluetoothSync.activeConnectThread.cancel();
				BluetoothSync.activeConnectThread = null;
			}
			if (bluetooth.syncWorker != null)
				bluetooth.syncWorker.shutdown();
			bluetooth = null;
		}
		// The database closes last, after the worker has shut down.
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}
}
