// Stand-in for Google Play services / ML Kit document-scanner client internals (not served), merged into app.config.AppDatabaseSetup.cleanupGmsCache/copyUriToCache: only the members used there.
package api;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ApiClient {
    public final Context context;

    public ApiClient(Context context, Object activity, Object api, ApiOptions options, ClientSettings settings) {
        this.context = context;
    }

    /** No Play services here: the call completes at once without a result. */
    public Future<Object> doCall(int type, Object call) {
        return CompletableFuture.completedFuture(null);
    }
}
