// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package scan;

import android.content.Context;

import api.ApiClient;
import api.ApiOptions;
import api.ClientSettings;

public class ScanClient extends ApiClient {
    public static final Object API = new Object();

    public ScanClient(Context context, Object activity, Object api, ApiOptions options, ClientSettings settings) {
        super(context, activity, api, options, settings);
    }
}
