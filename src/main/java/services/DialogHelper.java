// Stand-in for Google Play services common: only the members that app.tasks3.DispatchTask calls.
package services;

public class DialogHelper {
    public static void showDialog(android.app.Activity activity, android.app.Dialog dialog, String tag, Object listener) {
    }

    public android.content.Intent getErrorResolutionIntent(int errorCode, android.content.Context context, String tag) {
        // Returns null for every error code and context, so callers must check for it.
        return null;
    }

    public void showResolutionDialog(android.app.Activity activity, api.LifecycleHost host, int errorCode, Object cancelListener) {
    }
}
