// Stand-in for Google Play services (GoogleApiAvailability's install listener): holds the task
// waiting for the services package and the dialog shown meanwhile, as BtBroadcastReceiver reads them.
package misc;

public class InstallDialogListener extends availability.ResultHolder {
    /**
     * Stores task and dialog in the fields inherited from ResultHolder.
     */
    public InstallDialogListener(Object task, Object dialog) {
        this.task = task;
        this.dialog = dialog;
    }
}
