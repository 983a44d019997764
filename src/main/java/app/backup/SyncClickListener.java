/*
 * Handles the sync activity's buttons. Action 0 starts a device scan: with location off it shows a
 * hint; otherwise, once permission group 4 is granted, it creates BluetoothSync if needed, asks to
 * enable Bluetooth and restarts discovery. Any other action sends a 9-byte request over the active
 * connection once permission group 1 is granted.
 */
package app.backup;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.sync.BTmainActivity;

import java.util.Calendar;

import app.backup2.AppUtils;

import app.absences.ui.MessageDispatcher;

import app.permission.MessageEncoder;

//click handler for the buttons of the Bluetooth sync activity
public final class SyncClickListener implements View.OnClickListener{
	/**
	 * 0 selects the scan branch; every other value sends the request.
	 */
	public final int action;
	public final BTmainActivity activity;
	
	public SyncClickListener(BTmainActivity act, int action) {
		this.action = action;
		this.activity = act;
	}
	
	@Override
	public final void onClick(View vw) {
		byte []req_data;
		
		switch(this.action) {
				case 0:
					LocationManager service = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		            // Location services help device discovery, so the scan is not attempted while
		            // they are off.
		            if (!service.isLocationEnabled()) {
		                // Location enabling helps discover the bluetooth devices
		            	AppUtils.showUsageHintDialog(this.activity.activity, null, activity.getString(R.string.text_BtSyncLocationHint),  new MessageDispatcher(9, this.activity));					
		            }
		            else {
		            	// When this returns true, the click stops here and the user has to click
		            	// again.
		            	if(true == AppUtils.requestPermissionsForGroup(this.activity.activity, 4)) {
		            	}
		            	else {
		            		// A BluetoothSync whose adapter is null came from a failed setup, so a
		            		// new one is tried.
		            		if(null == this.activity.bluetooth || null == this.activity.bluetooth.adapter) {
		            			this.activity.bluetooth = new BluetoothSync(this.activity.activity, this.activity.dbHelper, this.activity.dbSetup);
		            		}
		            		if(null != this.activity.bluetooth && null != this.activity.bluetooth.adapter) {
		            			// Uses the same monitor as the synchronized methods of
		            			// BluetoothSync. Java locks are reentrant, so calling
		            			// `requestEnable` inside this block does not deadlock.
		            			synchronized(this.activity.bluetooth) {
		            				this.activity.bluetooth.requestEnable(this.activity.activity);
		            				this.activity.bluetooth.foundDevices.clear();
		            				// `requestEnable` only opens the system dialog. On a click
		            				// made while Bluetooth is off, the adapter is still off here
		            				// and no scan starts.
		            				if(this.activity.bluetooth.adapter.isEnabled() && BluetoothSync.checkPermission(this.activity.bluetooth.activity, android.Manifest.permission.BLUETOOTH_SCAN) == 0) {
		            					// A running discovery is cancelled first so that
		            					// `startDiscovery` begins a fresh one.
		            					if(this.activity.bluetooth.adapter.isDiscovering()) {
		            						this.activity.bluetooth.adapter.cancelDiscovery();
		            					}
		            					this.activity.bluetooth.adapter.startDiscovery();
		            					this.activity.bluetooth.postDiscoveryState(false);
											
		            					this.activity.bluetooth.postStatus(this.activity.bluetooth.scanningText);
		            				}
		            			}
		            		}
		            		else {
		            			AppUtils.showTimedMessage(activity.activity, activity.getString(R.string.text_BluetoothInitFailedEx));
		            			// Dropping the reference makes the next click attempt setup again.
		            			activity.bluetooth = null;
		        	            }
		            	}
		            }	

					break;
				default:
					if(null != this.activity.bluetooth) {
						if(true == AppUtils.requestPermissionsForGroup(this.activity.activity, 1)) {
		            	}
		            	else {
							Calendar.getInstance();
							//request message: id byte followed by a 64-bit value
							req_data = new byte[1+8];
							req_data[0] = 2;
							MessageEncoder.putLong(81139050L, req_data);
					       
							this.activity.bluetooth.sendBytes(req_data);
		            	}
					}
					break;
		}
	}
}
