/*
 * Handles the buttons of the service selection screen. Mode 0 opens ServiceEditAct with id -1
 * under request code 20392, and any other mode returns the text from getSelectedServicesString()
 * to the calling activity and closes the screen.
 */
package app.backup2;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceEditAct;
import gmin.app.reservations.ts.free.ServiceSelectAct;

import java.util.ArrayList;

public final class ServiceSelectClickListener implements View.OnClickListener
{
    public final int position;
    public final ServiceSelectAct act;

    public ServiceSelectClickListener( ServiceSelectAct activity, int mode)
    {
        // position holds the mode passed in, not a list position; 0 selects the branch that opens
        // the service editor.
        position = mode;
        act = activity;
    }

    @Override
    public final void onClick( View view)
    {
        switch ( position)
        {
        case 0:
            Intent intent = new Intent( act.activity, ServiceEditAct.class);
            intent.putExtra( "id", new Long( -1L));
            // The editor's result comes back through this activity's onActivityResult under
            // request code 20392.
            act.startActivityForResult( intent, 20392);
            return;
        default:
            ArrayList userSelectedIdsFilter = ServiceSelectAct.selectedServices;
            new ContentValues().put( act.activity.getString( R.string.tc_rsv_srvcs), act.getSelectedServicesString());
            Intent finishSelectIntent = new Intent();
            finishSelectIntent.putExtra( "svi", act.getSelectedServicesString());
            // -1 is Activity.RESULT_OK. The selection built by getSelectedServicesString() is returned under
            // the "svi" extra.
            act.setResult( -1, finishSelectIntent);
            act.finish();
        }
    }
}
