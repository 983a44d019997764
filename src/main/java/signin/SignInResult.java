// Stand-in for Google Play services sign-in: only the members that app.tasks3.DispatchTask calls.
package signin;

/**
 * Plain holder with no behaviour; both fields start null.
 */
public class SignInResult {
    public services.ConnectionResult connectionResult;
    public common.ResolveAccountResponse response;
}
