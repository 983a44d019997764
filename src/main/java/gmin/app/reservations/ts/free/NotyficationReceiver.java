/*
 * Stops ConnMonitorSrvc when the "ConnMonitorSrvc:stop" broadcast arrives; any other action is
 * ignored.
 */
package gmin.app.reservations.ts.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotyficationReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {

		
		if ("ConnMonitorSrvc:stop".equals(intent.getAction())){
			Intent intentS = new Intent(context, ConnMonitorSrvc.class);
			intentS.setAction(intent.getAction());		
			intentS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// stopService picks the service by the intent's component class; the copied action
			// goes along with it.
			context.stopService(intentS);
			return;
		}
		 
	}

}
