package appset;

import android.content.Context;
import android.content.SharedPreferences;

/** Holder of the app set id store (merged GMS code); only what SwitchRunnable uses. */
public class AppSetIdHolder {
    public Object context;

    public static SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
