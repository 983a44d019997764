/*
 * Handles connectivity-change broadcasts. When there is an active network that is available, it
 * starts SrvcSolmeMex with action "GDC" and/or "GDG" for each kind of update that BackupUtils
 * reports as pending. Other broadcast actions, a missing ConnectivityManager and no active network
 * all end the call early.
 */
package gmin.app.reservations.ts.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

import app.backup2.BackupUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    if (connectivityManager == null) {
		         return;
		    }
		    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		    if (activeNetwork == null) {
		        return;
		    }
		    String action = intent.getAction();
		    if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		    	return;
		    if (!activeNetwork.isAvailable()) 
		    	return;  
		    // The two checks are independent, so a single broadcast can start both actions.
		    if (BackupUtils.isCoDataUpdatePending(context)) SrvcSolmeMex.startWithAction(context,"GDC");
		    if (BackupUtils.isGridDataUpdatePending(context)) SrvcSolmeMex.startWithAction(context,"GDG");  
			
		
	}

}
