package app.appset;

import android.content.Context;
import android.content.SharedPreferences;

/** The app set id store (merged GMS code); only what BackgroundTask uses. */
public class GoogleAccountCredential {
    public Object context;

    public static SharedPreferences getPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /** Stores now as the id's last use. */
    public static void touchLastUsed(Context context) throws AppSetIdException {
        // commit writes synchronously and returns false on failure, which becomes the exception.
        // The stored time is wall-clock time and shifts if the device clock changes.
        if (!getPreferences(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit())
            throw new AppSetIdException("Failed to store the app set ID last used time.");
    }
}
