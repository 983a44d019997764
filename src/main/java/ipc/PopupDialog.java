// Stand-in for Google Play services MessengerIpcClient: only the members that app.tasks3.DispatchTask calls.
package ipc;

public class PopupDialog {
    /**
     * The binder is ignored, and the declared RemoteException is never thrown here.
     */
    public PopupDialog(android.os.IBinder binder) throws android.os.RemoteException {
    }
}
