// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package common;

public class ErrorMessages {
    public static String getErrorString(android.content.Context context, int errorCode) {
        return null;
    }
}
