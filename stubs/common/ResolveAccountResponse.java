// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package common;

public class ResolveAccountResponse {
    public services.ConnectionResult account;
    public android.os.IBinder accessorBinder;
}
