package w6;

import android.content.Context;
import android.content.pm.PackageManager;

import gmin.app.reservations.ts.free.R;

/**
 * Checks on the companion SMS app (R.string.libsms_pkg), which sends the SMS reminders for this
 * app.
 */
public final class SmsLibUtils {

    private SmsLibUtils() {
    }

    /**
     * True when the companion SMS app is installed.
     */
    public static boolean isInstalled(Context context) {
        try {
            // Flags 0 asks only for basic package info. A package that is not installed throws,
            // which gives false.
            context.getPackageManager().getPackageInfo(context.getString(R.string.libsms_pkg), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the companion SMS app holds the permission to send SMS.
     */
    public static boolean isPermitted(Context context) {
        // The permission is checked for the companion package, not for this app.
        return context.getPackageManager().checkPermission("android.permission.SEND_SMS",
                context.getString(R.string.libsms_pkg)) == PackageManager.PERMISSION_GRANTED;
    }
}
