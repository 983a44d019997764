package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import gmin.app.reservations.ts.free.R;

/**
 * Access to the app's folder that the user picks through the Storage Access Framework (request
 * 17032). The folder's URI is kept in the pref R.string.shPref_saf_appDirUri of the package-named
 * preferences, with a persisted read/write grant.
 */
public class PermissionHelper {

    /**
     * Request code of the folder pick.
     */
    public static final int REQUEST_APP_DIR = 17032;
    /** Request code of the backup file picked for a restore. */
    public static final int REQUEST_RESTORE_FILE = 17034;

    public PermissionHelper() {
    }

    /** Asks the user to pick the app's folder (result: request 17032). */
    public static void requestAppDirAccess(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // setFlags replaces any earlier flags. The persistable flag is what lets
        // saveAppDirFromResult take a lasting grant.
        intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_APP_DIR);
    }

    /** Keeps the picked folder's URI and takes a persisted read/write grant on it. */
    public static void saveAppDirFromResult(Context context, Intent data) {
        // A cancelled pick, or one with no URI, stores nothing and keeps the previous folder.
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // If the grant cannot be taken, the URI is still stored, and hasAppDirAccess then
            // returns false because no matching persisted grant exists.
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
        }
        // This is the same preferences file that hasAppDirAccess reads. commit writes
        // synchronously, so the new folder is visible as soon as this returns.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shPref_saf_appDirUri), uri.toString());
        editor.commit();
    }

    /** True when a folder is kept and its read/write grant is still held. */
    public static boolean hasAppDirAccess(Context context) {
        String stored = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.shPref_saf_appDirUri), "");
        // No folder has been picked yet, because the default is the empty string.
        if (stored.isEmpty()) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // The match is on the exact URI string, and both read and write are required, so a
            // read-only grant counts as no access.
            if (permission.getUri().toString().equals(stored) && permission.isReadPermission()
                    && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the user pick the backup file for a restore (result: request 17034), starting in the
     * given folder when there is one.
     */
    public static void persistAppDirUri(Activity activity, Uri initialDir) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type, so a backup file of any type can be picked.
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Without initialDir the picker starts wherever it chooses.
        if (initialDir != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialDir);
        }
        activity.startActivityForResult(intent, REQUEST_RESTORE_FILE);
    }
}
