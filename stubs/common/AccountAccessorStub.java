// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package common;

public class AccountAccessorStub extends AccountAccessor {
    public AccountAccessorStub(android.os.IBinder remote, String descriptor, int transactionCode) {
    }
}
