// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package common;

public class AccountAccessor {
}
