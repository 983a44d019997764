package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gmin.app.reservations.ts.free.R;

/**
 * The checks that come before SMS reminders and reminders in general: the SMS permission, the
 * companion SMS app (R.string.libsms_pkg) that sends the messages, and the battery-optimisation
 * exemption that reminders need. One class for every package spelling of the name.
 */
public class PermissionChecker {

    /** Request code of the SMS permission request. */
    public static final int SMS_PERMISSION_REQUEST = 3895;
    /**
     * Both hasSmsPermissions and checkPermissions use this list, so a permission added here is
     * checked and also requested.
     */
    public static final String[] smsPermissions = {"android.permission.SEND_SMS"};

    public PermissionChecker() {
    }

    /** True when the SMS permissions are granted. */
    public static boolean hasSmsPermissions(Context context) {
        // With an empty list nothing is checked and the result is true.
        for (String permission : smsPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the SMS permissions. */
    public static void checkPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, smsPermissions, SMS_PERMISSION_REQUEST);
    }

    /** True when the companion SMS app is installed. */
    public static boolean isSmsLibraryReady(Context context) {
        try {
            // Flags 0 because only the presence of the package matters. A missing package gives
            // NameNotFoundException, which means false.
            context.getPackageManager().getPackageInfo(context.getString(R.string.libsms_pkg), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the app is exempt from battery optimisation. */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Without a power service the result is false.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Opens the battery-optimisation settings so that the user can exempt the app. */
    public static void check(Activity activity) {
        try {
            // This opens the general settings list, not a prompt for this app alone; the user
            // picks the app there.
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (Exception e) {
        }
    }
}
